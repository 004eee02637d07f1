/*
 * Tests WhatsAppMedia's three tabs as opened from MainActivity. It covers which files each tab
 * lists and in what order, the saved tab's banner, and the not_media toast for missing folders. It
 * also covers the interstitial cadence on grid taps, how owning the subscription bypasses ads, and
 * which screen each tap opens. Files are made with status so their modified times set the expected
 * order.
 */
package com.talratro.statussaverapp;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ImageAdapter;
import app.adapter.VideoAdapter;
import app.fragment.DownloadedFragment;
import app.fragment.ImagesFragment;
import app.fragment.VideosFragment;
import app.status.Constants;
import app.status.StatusFile;

import com.google.android.gms.ads.InterstitialAd;

import com.google.android.gms.ads.AdView;
import com.talratro.statussaverapp.ui.DownloadedVideoActivity;
import com.talratro.statussaverapp.ui.ImageActivity;
import com.talratro.statussaverapp.ui.ImageViewActivity;
import com.talratro.statussaverapp.ui.VideoPlayerActivity;
import com.talratro.statussaverapp.ui.WhatsAppMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MediaTabsTest extends AppTestCase {

    WhatsAppMedia media(String entry) {
        return media(entry, false);
    }

    /** Opens the tabs from MainActivity's entry; paid, the subscription is owned first. */
    WhatsAppMedia media(String entry, boolean paid) {
        MainActivity main = paid ? startPaidMain() : startMain();
        click(main, entry);
        return open(WhatsAppMedia.class, nextActivity());
    }

    DownloadedFragment savedTab(WhatsAppMedia media) {
        // By default a ViewPager creates only the current page and one on each side. The saved tab
        // at index 2 therefore gets its view only once selected and the looper has run, while the
        // first two tabs exist at once.
        media.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        return (DownloadedFragment) media.adapter.fragments.get(2);
    }

    /**
     * Times are chosen so newest-first order differs from name order. An upper-case .JPG, a .3gp
     * and a .txt test extension matching.
     */
    static void mixedStatuses(File dir) throws Exception {
        status(dir, "old.jpg", 100_000);
        status(dir, "new.jpg", 400_000);
        status(dir, "clip.mp4", 300_000);
        status(dir, "clip.3gp", 200_000);
        status(dir, "upper.JPG", 500_000);
        status(dir, "note.txt", 600_000);
    }

    @Test
    public void imagesTabListsPicturesNewestFirstForEitherApp() throws Exception {
        mixedStatuses(Constants.whatsAppStatusDir);
        status(Constants.businessStatusDir, "business.jpg", 100_000);
        WhatsAppMedia media = media("WhatsApp");
        assertEquals(Arrays.asList("Images", "Videos", "Saved"), media.adapter.titles);
        // Only new.jpg and old.jpg count as images: upper.JPG is left out, so the match is
        // case-sensitive, and note.txt is not shown. new.jpg at 400000 leads old.jpg at 100000.
        assertEquals(Arrays.asList("new.jpg", "old.jpg"), names(((ImagesFragment) media.adapter.fragments.get(0)).items));

        // The second launch sets the static business flag and lists only businessStatusDir.
        media = media("WhatsApp Business");
        assertTrue(WhatsAppMedia.business);
        assertEquals(Arrays.asList("business.jpg"), names(((ImagesFragment) media.adapter.fragments.get(0)).items));
    }

    @Test
    public void videosTabListsMp4And3gpNewestFirst() throws Exception {
        mixedStatuses(Constants.whatsAppStatusDir);
        VideosFragment videos = (VideosFragment) media("WhatsApp").adapter.fragments.get(1);
        // Both extensions count as video, and clip.mp4 at 300000 comes before clip.3gp at 200000.
        assertEquals(Arrays.asList("clip.mp4", "clip.3gp"), names(videos.items));
    }

    @Test
    public void savedTabListsEverySavedFileNewestFirstUnderABanner() throws Exception {
        mixedStatuses(Constants.statusDir);
        // The WhatsApp folder must exist even for the saved tab, which otherwise shows not_media
        // with no list.
        Constants.whatsAppStatusDir.mkdirs();
        DownloadedFragment saved = savedTab(media("WhatsApp"));
        // Every saved file shows regardless of type, sorted by time: note.txt 600000, upper.JPG
        // 500000, new.jpg 400000, clip.mp4 300000, clip.3gp 200000, old.jpg 100000.
        assertEquals(Arrays.asList("note.txt", "upper.JPG", "new.jpg", "clip.mp4", "clip.3gp", "old.jpg"), names(saved.items));
        AdView banner = saved.getView().findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A request on the banner shows that an ad load was asked for.
        assertNotNull(banner.request);
    }

    @Test
    public void removedAdsHideTheSavedTabBanner() throws Exception {
        status(Constants.statusDir, "a.jpg", 100_000);
        DownloadedFragment saved = savedTab(media("WhatsApp", true));
        assertEquals(View.GONE, saved.getView().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void missingFoldersShowNotMedia() {
        // With no status folders, the images and videos tabs get no adapter and one not_media
        // toast shows. The saved tab shows the toast again when opened and has no adapter either.
        WhatsAppMedia media = media("WhatsApp");
        assertEquals(media.getString(R.string.not_media), ShadowToast.getTextOfLatestToast());
        assertNull(((ImagesFragment) media.adapter.fragments.get(0)).adapter);
        assertNull(((VideosFragment) media.adapter.fragments.get(1)).adapter);
        ShadowToast.reset();
        assertNull(savedTab(media).adapter);
        assertEquals(media.getString(R.string.not_media), ShadowToast.getTextOfLatestToast());
    }

    static void twoPicturesAndTwoVideos() throws Exception {
        for (int i = 0; i < 2; i++) {
            // The pictures get 100000 and 100001, so 1.jpg is newer; the video checks compare with
            // the adapter's own order instead.
            status(Constants.whatsAppStatusDir, i + ".jpg", 100_000 + i);
            status(Constants.whatsAppStatusDir, i + ".mp4", 100_000 + i);
        }
    }

    /** Taps the first two items three times each, counting the ads shown. */
    List<Intent> tapSix(RecyclerView list, InterstitialAd interstitial, int[] adsShown) {
        // Ads are counted from before the first tap, and each tap's started Intent is kept, or
        // null if none started.
        int[] shown = countAds(interstitial);
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            tap(list, i % 2);
            opened.add(nextActivity());
        }
        adsShown[0] += shown[0];
        return opened;
    }

    @Test
    public void gridTapsGoThroughTheInterstitialOnTheFirstAndEveryFifthTap() throws Exception {
        twoPicturesAndTwoVideos();
        WhatsAppMedia media = media("WhatsApp");
        ImageAdapter images = ((ImagesFragment) media.adapter.fragments.get(0)).adapter;
        int[] adsShown = {0};
        List<Intent> opened = tapSix(media.adapter.fragments.get(0).getView().findViewById(R.id.recycler_view), images.interstitialAd, adsShown);
        // Six taps show two ads, on the first and the fifth tap, and every tap still opens
        // ImageActivity at the tapped position.
        assertEquals(2, adsShown[0]);
        for (int i = 0; i < 6; i++) {
            assertEquals(ImageActivity.class.getName(), opened.get(i).getComponent().getClassName());
            assertEquals(i % 2, opened.get(i).getIntExtra("position", -1));
        }

        VideoAdapter videos = ((VideosFragment) media.adapter.fragments.get(1)).adapter;
        adsShown[0] = 0;
        opened = tapSix(media.adapter.fragments.get(1).getView().findViewById(R.id.recycler_view), videos.interstitialAd, adsShown);
        // The video grid keeps its own count and gives the same two ads; each tap opens
        // VideoPlayerActivity with the tapped video's path.
        assertEquals(2, adsShown[0]);
        for (int i = 0; i < 6; i++) {
            assertEquals(VideoPlayerActivity.class.getName(), opened.get(i).getComponent().getClassName());
            assertEquals(videos.videos.get(i % 2).path, opened.get(i).getStringExtra("path"));
        }
    }

    @Test
    public void removedAdsOpenEveryTapWithNoAdLogic() throws Exception {
        twoPicturesAndTwoVideos();
        WhatsAppMedia media = media("WhatsApp", true);
        ImageAdapter images = ((ImagesFragment) media.adapter.fragments.get(0)).adapter;
        VideoAdapter videos = ((VideosFragment) media.adapter.fragments.get(1)).adapter;
        int[] adsShown = {0};
        tapSix(media.adapter.fragments.get(0).getView().findViewById(R.id.recycler_view), images.interstitialAd, adsShown);
        List<Intent> opened = tapSix(media.adapter.fragments.get(1).getView().findViewById(R.id.recycler_view), videos.interstitialAd, adsShown);
        assertEquals(VideoPlayerActivity.class.getName(), opened.get(5).getComponent().getClassName());
        // With the subscription owned, neither tap counter moves, no ad closes and no interstitial
        // is loaded, yet the sixth tap still opens the player.
        assertEquals(0, images.clickCount + videos.adCounter + adsShown[0]);
        assertFalse(images.interstitialAd.isLoaded() || videos.interstitialAd.isLoaded());
    }

    @Test
    public void savedTapsOpenPicturesInTheViewerAndVideosInTheSavedPlayer() throws Exception {
        status(Constants.statusDir, "a.jpg", 300_000);
        File video = status(Constants.statusDir, "b.mp4", 200_000);
        Constants.whatsAppStatusDir.mkdirs();
        DownloadedFragment saved = savedTab(media("WhatsApp"));
        RecyclerView list = saved.getView().findViewById(R.id.recycler_view);

        // a.jpg is newer, so it is position 0. The viewer gets the whole saved list, video
        // included, at position 0.
        tap(list, 0);
        Intent intent = nextActivity();
        assertEquals(ImageViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("a.jpg", "b.mp4"), names((List<StatusFile>) intent.getSerializableExtra("list")));
        assertEquals(0, intent.getIntExtra("position", -1));

        // A saved video opens DownloadedVideoActivity, the player without Save, not
        // VideoPlayerActivity.
        tap(list, 1);
        intent = nextActivity();
        assertEquals(DownloadedVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), intent.getStringExtra("path"));
    }

    @Test
    public void downloadedVideoAdapterOpensTheSavedPlayerWithNoAdCount() throws Exception {
        ArrayList<StatusFile> files = new ArrayList<>();
        files.add(new StatusFile());
        files.get(0).path = status(Constants.statusDir, "a.mp4", 100_000).getAbsolutePath();
        // The adapter is built directly with true as its third argument. A plain list with a
        // LinearLayoutManager is enough for tap, which then opens DownloadedVideoActivity and
        // leaves adCounter at 0.
        VideoAdapter adapter = new VideoAdapter(startMain(), files, true);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(app));
        list.setAdapter(adapter);
        tap(list, 0);
        assertEquals(DownloadedVideoActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals(0, adapter.adCounter);
    }
}
