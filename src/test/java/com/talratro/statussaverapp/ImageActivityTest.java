/*
 * Tests ImageActivity as reached by tapping the first item of MainActivity's recent strip: its
 * pages, the Save path with and without ads, the share buttons, and the toast for a missing target
 * app. Each test seeds a.jpg and b.mp4 in the WhatsApp status folder through openStatuses.
 */
package com.talratro.statussaverapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.adapter.SlideAdapter;
import app.status.Constants;
import app.status.StatusFile;

import com.talratro.statussaverapp.ui.ImageActivity;
import com.talratro.statussaverapp.ui.VideoPlayerActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImageActivityTest extends AppTestCase {

    File picture;
    File video;

    ImageActivity openStatuses() throws Exception {
        return openStatuses(false);
    }

    /** Opens ImageActivity as the recent strip does, on its first item. */
    ImageActivity openStatuses(boolean paid) throws Exception {
        // a.jpg gets the later time, 200000 against 100000, so it is item 0 of the strip and page
        // 0, and b.mp4 is page 1.
        picture = status(Constants.whatsAppStatusDir, "a.jpg", 200_000);
        video = status(Constants.whatsAppStatusDir, "b.mp4", 100_000);
        tap((paid ? startPaidMain() : startMain()).findViewById(R.id.recycler_view), 0);
        return open(ImageActivity.class, nextActivity());
    }

    /**
     * Checks for exactly one saved file, named Image plus a 14-digit timestamp plus .jpg. Its
     * content "a.jpg" shows it is a copy of the picture that status wrote.
     */
    static File savedPicture() throws Exception {
        File[] saved = Constants.statusDir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image\\d{14}\\.jpg"));
        assertEquals("a.jpg", FileUtils.readFileToString(saved[0], StandardCharsets.UTF_8));
        return saved[0];
    }

    @Test
    public void pagesShowEachStatusAndAVideoPageOpensThePlayer() throws Exception {
        ImageActivity activity = openStatuses();
        SlideAdapter pages = (SlideAdapter) activity.viewPager.getAdapter();
        assertEquals(2, pages.getCount());
        assertEquals(0, activity.viewPager.getCurrentItem());

        // Moving to the video page shows the video_info toast. Tapping its image starts
        // VideoPlayerActivity with the video's absolute path, while tapping the picture page
        // starts nothing.
        activity.viewPager.setCurrentItem(1);
        assertEquals(activity.getString(R.string.video_info), ShadowToast.getTextOfLatestToast());
        View videoPage = (View) pages.instantiateItem(activity.viewPager, 1);
        videoPage.findViewById(R.id.image).performClick();
        Intent intent = nextActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), intent.getStringExtra("path"));

        ((View) pages.instantiateItem(activity.viewPager, 0)).findViewById(R.id.image).performClick();
        assertNull(nextActivity());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveGoesThroughTheInterstitialAndCopiesThePicture() throws Exception {
        ImageActivity activity = openStatuses();
        int[] adsShown = countAds(activity.interstitialAd);
        click(activity, "Save");
        // One counted close means Save went through the interstitial once before copying, and the
        // ad is loaded again afterwards for the next save.
        assertEquals(1, adsShown[0]);
        File saved = savedPicture();
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.toString()));
        assertTrue(activity.interstitialAd.isLoaded());
    }

    @Test
    public void removedAdsSaveAtOnceWithNoBannerOrInterstitial() throws Exception {
        ImageActivity activity = openStatuses(true);
        // With the subscription owned the banner is gone, no interstitial is loaded, and Save
        // copies straight away.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertFalse(activity.interstitialAd.isLoaded());
        click(activity, "Save");
        savedPicture();
    }

    @Test
    public void aSaveThatFailsSaysSo() throws Exception {
        ImageActivity activity = openStatuses();
        // With its source deleted the copy fails: the failure toast shows and statusDir holds no
        // file.
        picture.delete();
        activity.saveImage();
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Constants.statusDir.listFiles().length);
    }

    @Test
    public void shareSendsTheCurrentFileThroughTheFileProvider() throws Exception {
        ImageActivity activity = openStatuses();
        Uri expected = Uri.parse("content://com.talratro.statussaverapp.provider/external_files/WhatsApp/Media/.Statuses/a.jpg");
        String[][] buttons = {{"Share", null, "image/*"}, {"WhatsApp", "com.whatsapp", "image/jpeg"}, {"Instagram", "com.instagram.android", "image/*"}};
        for (String[] button : buttons) {
            click(activity, button[0]);
            Intent intent = nextActivity();
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals(expected, intent.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals(button[1], intent.getPackage());
            assertEquals(button[2], intent.getType());
            assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertEquals(activity.getString(R.string.sharing), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void sharingToAMissingAppSaysNotFound() throws Exception {
        ImageActivity activity = openStatuses();
        // checkActivities(true) makes startActivity throw when no installed activity matches,
        // which is how a missing WhatsApp or Instagram appears. The app must answer with the
        // not_found toast.
        shadowOf(app).checkActivities(true);
        for (String button : new String[]{"WhatsApp", "Instagram"}) {
            // Cleared each round so the assertion reads this button's toast, not the previous one.
            ShadowToast.reset();
            click(activity, button);
            assertEquals(activity.getString(R.string.not_found), ShadowToast.getTextOfLatestToast());
        }
    }
}
