/*
 * Entry screen. onCreate builds the c_2 helper with a BillingListener for this activity and calls
 * d() on it, creates the notification channel where the platform needs one, then starts
 * MediaListenerService. The click handlers open the other screens. The "removeads" preference is
 * written by syncRemoveAds from billingHelper.f, or set by handlePurchase.
 */
package com.talratro.statussaverapp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.Prefs;
import app.status.BillingListener;
import app.status.Constants;

import c.c.a.a.a.c_2;

import com.talratro.statussaverapp.service.MediaListenerService;
import com.talratro.statussaverapp.ui.GoProActivity;
import com.talratro.statussaverapp.ui.WhatsAppMedia;

/**
 * The launcher: the recent statuses strip, the entries to the other screens, billing, and the
 * service that watches for new statuses.
 */
public class MainActivity extends AppCompatActivity {

    public c_2 billingHelper;
    public boolean isActive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        billingHelper = new c_2(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY", new BillingListener(this));
        billingHelper.d();

        // MediaListenerService posts its foreground notification to this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("exampleServiceChannel",
                    "Example Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // Started after the channel exists, since on Android O and later a notification posted to
        // a missing channel is not shown.
        startService(new Intent(this, MediaListenerService.class));
    }

    /**
     * Mirrors f.a("monthlysubscribtion") into the flag, so a false answer clears "removeads" just
     * as a true one sets it.
     */
    public void syncRemoveAds() {
        Prefs.getInstance(this).preferences.edit()
                .putBoolean("removeads", billingHelper.f.a("monthlysubscribtion")).apply();
    }

    /**
     * Sets the flag to true with no billing check.
     */
    public static void handlePurchase(MainActivity activity) {
        Prefs.getInstance(activity).preferences.edit().putBoolean("removeads", true).apply();
    }

    /**
     * WhatsAppMedia reads this extra into its static business flag; false selects WhatsApp's
     * status folder.
     */
    public void openWhatsApp(View v) {
        startActivity(new Intent(this, WhatsAppMedia.class).putExtra("business", false));
    }

    public void openWhatsAppBusiness(View v) {
        startActivity(new Intent(this, WhatsAppMedia.class).putExtra("business", true));
    }

    public void goPro(View v) {
        startActivity(new Intent(this, GoProActivity.class));
    }

    public void openPrivacyPolicy(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.privacyPolicyUrl)));
    }
}
