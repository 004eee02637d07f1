/*
 * Watches a fixed status-media folder on external storage for file events and keeps itself running
 * as a foreground service. onCreate builds the folder path, starts a MediaObserver on it and keeps
 * it in the static mediaObserver field, which onDestroy later stops. onStartCommand posts the
 * ongoing notification and asks the system to restart the service if it is killed.
 */
package com.talratro.statussaverapp.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;
import android.widget.Toast;

import app.status.core.observer.MediaObserver;

import androidx.core.app.NotificationCompat;

import com.talratro.statussaverapp.MainActivity;
import com.talratro.statussaverapp.R;

public class MediaListenerService extends Service{
    /**
     * Static, so it is shared process-wide through the class; it stays null until onCreate has
     * run.
     */
    public static FileObserver mediaObserver;
    @Override
    public void onCreate() {
        super.onCreate();

        // Built from the external-storage root, so the path is absolute; the watched folder's name
        // begins with a dot.
        String whatsapppath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses";
        Toast.makeText(this,"My Service Started and trying to watch " + whatsapppath,Toast.LENGTH_LONG).show();
        // ALL_EVENTS subscribes to every FileObserver event type for the path, not just file
        // creation.
        mediaObserver = new MediaObserver(this,whatsapppath,FileObserver.ALL_EVENTS, whatsapppath) ;
        mediaObserver.startWatching();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0, notificationIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"exampleServiceChannel");
        builder.setContentTitle("Example Service");
        builder.setContentText("Running");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Promotes the service to the foreground with notification id 1, tying its lifetime to
        // this visible notification.
        startForeground(1,notification);
        // START_STICKY asks the system to recreate the service after killing it; onStartCommand
        // then gets a null intent, which this code never reads.
        return START_STICKY;

    }
    @Override
    public void onDestroy() {
        mediaObserver.stopWatching();
        super.onDestroy();

    }
}
