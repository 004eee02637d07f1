/*
 * Checks the three media screens, each opened through open() with the extras the app sends: the
 * status video player, the player for saved videos and the image pager. Playback is judged through
 * Robolectric's ShadowVideoView, which records the path and state of the VideoView without
 * decoding any video.
 */
package com.talratro.statussaverapp;

import android.content.Intent;

import app.status.Constants;
import app.status.StatusFile;

import com.talratro.statussaverapp.ui.DownloadedVideoActivity;
import com.talratro.statussaverapp.ui.ImageViewActivity;
import com.talratro.statussaverapp.ui.VideoPlayerActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayersTest extends AppTestCase {

    /**
     * Both checks must pass. A screen that sets the path but never calls start() fails the second
     * one.
     */
    static void assertPlaying(DownloadedVideoActivity player, File video) {
        assertEquals(video.getAbsolutePath(), shadowOf(player.videoView).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
    }

    @Test
    public void playerPlaysAStatusVideoAndSavesIt() throws Exception {
        File video = status(Constants.whatsAppStatusDir, "b.mp4", 100_000);
        VideoPlayerActivity player = open(VideoPlayerActivity.class, new Intent().putExtra("path", video.getAbsolutePath()));
        assertPlaying(player, video);

        click(player, "Save");
        File[] saved = Constants.statusDir.listFiles();
        assertEquals(1, saved.length);
        // The name must be Video, then exactly fourteen digits, then .mp4. The copy's contents
        // must be "b.mp4", which status() wrote into the source, so this proves the bytes came
        // from that file.
        assertTrue(saved[0].getName().matches("Video\\d{14}\\.mp4"));
        assertEquals("b.mp4", FileUtils.readFileToString(saved[0], StandardCharsets.UTF_8));
        assertEquals(player.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());

        // With the source gone, the second click on the same player must fail and show the
        // save_failed toast.
        video.delete();
        click(player, "Save");
        assertEquals(player.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedPlayerPlaysTheSavedVideo() throws Exception {
        File video = status(Constants.statusDir, "Video1.mp4", 100_000);
        assertPlaying(open(DownloadedVideoActivity.class, new Intent().putExtra("path", video.getAbsolutePath())), video);
    }

    @Test
    public void viewerShowsTheListAtTheGivenPosition() throws Exception {
        ArrayList<StatusFile> list = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            StatusFile file = new StatusFile();
            file.path = status(Constants.statusDir, name, 100_000).getAbsolutePath();
            list.add(file);
        }
        // Position 2 is the last of the three pages, and the pager must open there rather than on
        // its first page.
        ImageViewActivity viewer = open(ImageViewActivity.class, new Intent().putExtra("list", list).putExtra("position", 2));
        assertEquals(3, viewer.viewPager.getAdapter().getCount());
        assertEquals(2, viewer.viewPager.getCurrentItem());
    }
}
