/*
 * Plays one video file: onCreate inflates layout, reads the "path" extra, attaches a
 * MediaController anchored to the VideoView and starts playback right away. A subclass sets layout
 * in its constructor, which runs before onCreate reads it, and can use path afterwards.
 */
package com.talratro.statussaverapp.ui;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.talratro.statussaverapp.R;

/**
 * Plays the video at the "path" extra.
 */
public class DownloadedVideoActivity extends AppCompatActivity {

    public VideoView videoView;
    public String path;
    /**
     * The screen's layout; VideoPlayerActivity's adds a Save button.
     */
    public int layout = R.layout.activity_downloaded_video;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);

        path = getIntent().getStringExtra("path");
        videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(path);
        videoView.start();
    }
}
