/*
 * The same player with the video_player layout, set in the constructor so the parent's onCreate
 * inflates it. saveVideo copies the playing file into the saved folder under a timestamped name,
 * shows a success toast and indexes the copy; on any failure it logs and shows a failure toast
 * instead.
 */
package com.talratro.statussaverapp.ui;

import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.View;

import app.status.Constants;

import com.talratro.statussaverapp.R;

import es.dmoral.toasty.Toasty;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Plays a status video and saves it into Constants.statusDir.
 */
public class VideoPlayerActivity extends DownloadedVideoActivity {

    public VideoPlayerActivity() {
        layout = R.layout.activity_video_player;
    }

    public void saveVideo(View v) {
        if (!Constants.statusDir.exists()) {
            Constants.statusDir.mkdirs();
        }
        // Names are to the second, so two saves within one second get the same name and the later
        // copy replaces the earlier.
        String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File saveToFile = new File(Constants.statusPath + "/Video" + filename + ".mp4");
        try {
            FileUtils.copyFile(new File(path), saveToFile);
            Toasty.success(getApplicationContext(), getString(R.string.save_success)).show();
            MediaScannerConnection.scanFile(this, new String[]{saveToFile.toString()}, null, null);
        } catch (Exception e) {
            Log.e("Error File", "is " + e.getMessage());
            Toasty.error(getApplicationContext(), getString(R.string.save_failed)).show();
        }
    }
}
