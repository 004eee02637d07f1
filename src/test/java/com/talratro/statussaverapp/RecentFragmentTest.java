/*
 * Checks RecentFragment: which status folder feeds its strip and in what order, the toasts for an
 * empty, unreadable or refused folder, swipe reload, what a tap opens, and the banner and native
 * ads. Each test writes its files with status() before startMain(), since the fragment reads the
 * folders as the activity starts; a file written later only shows after a swipe. The ad checks
 * rely on the ad stubs, which store requests and hand a native ad over at once.
 */
package com.talratro.statussaverapp;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fragment.NativeAdListener;
import app.fragment.RecentFragment;
import app.status.Constants;
import app.status.StatusFile;

import com.google.android.gms.ads.AdView;
import com.talratro.statussaverapp.ui.ImageActivity;
import com.talratro.statussaverapp.ui.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecentFragmentTest extends AppTestCase {

    /**
     * Finds the fragment by R.id.recent in MainActivity's fragment manager. The cast throws if
     * another fragment holds that id.
     */
    RecentFragment recent(MainActivity main) {
        return (RecentFragment) main.getSupportFragmentManager().findFragmentById(R.id.recent);
    }

    @Test
    public void stripListsWhatsAppStatusesNewestFirst() throws Exception {
        // The third argument orders the strip: the expected list runs from 300_000 down to
        // 100_000. The business file at 400_000 is the newest, yet it must not appear beside
        // whatsAppStatusDir's files.
        status(Constants.whatsAppStatusDir, "old.jpg", 100_000);
        status(Constants.whatsAppStatusDir, "new.mp4", 300_000);
        status(Constants.whatsAppStatusDir, "mid.3gp", 200_000);
        status(Constants.businessStatusDir, "business.jpg", 400_000);
        assertEquals(Arrays.asList("new.mp4", "mid.3gp", "old.jpg"), names(recent(startMain()).items));
    }

    @Test
    public void businessStatusesKeepFolderOrderAndRequestTheBanner() throws Exception {
        status(Constants.businessStatusDir, "a.jpg", 100_000);
        status(Constants.businessStatusDir, "b.jpg", 300_000);
        status(Constants.businessStatusDir, "c.jpg", 200_000);
        // The expected order is whatever listFiles returns, which Java does not sort. The fragment
        // must therefore keep that order and not sort by the 100_000 to 300_000 values.
        List<String> folderOrder = new ArrayList<>();
        for (File file : Constants.businessStatusDir.listFiles()) {
            folderOrder.add(file.getName());
        }
        RecentFragment recent = recent(startMain());
        assertEquals(folderOrder, names(recent.items));
        // The AdView stub only stores the request it is given, so a non-null request shows that
        // loadAd was called on that view.
        assertNotNull(((AdView) recent.rootView.findViewById(R.id.adView)).request);
    }

    @Test
    public void noStatusFolderSaysNoNewStatus() {
        // No status file is written in this test, so the list stays empty and the fragment toasts
        // No new status.
        assertTrue(recent(startMain()).items.isEmpty());
        assertEquals("No new status", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadableFolderSaysTryAgain() throws Exception {
        Constants.whatsAppStatusDir.getParentFile().mkdirs();
        // A plain file takes the name .Statuses, where the folder should be. listFiles then
        // returns null, and the fragment must toast Try Again instead of crashing.
        status(Constants.whatsAppStatusDir.getParentFile(), ".Statuses", 0);
        startMain();
        assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipeReloadsTheStrip() throws Exception {
        status(Constants.whatsAppStatusDir, "a.jpg", 100_000);
        RecentFragment recent = recent(startMain());
        status(Constants.whatsAppStatusDir, "b.jpg", 200_000);
        // SwipeRefreshLayout keeps its listener in the private field mListener and has no getter
        // for it. Reflection fetches it so onRefresh can be called directly instead of faking a
        // drag.
        SwipeRefreshLayout.OnRefreshListener swipe = ReflectionHelpers.getField(recent.swipeRefresh, "mListener");
        swipe.onRefresh();
        assertEquals(Arrays.asList("b.jpg", "a.jpg"), names(recent.items));
        // Both the fragment's items and the RecyclerView's adapter must grow to two, so the reload
        // must also reach the adapter.
        assertEquals(2, ((RecyclerView) recent.rootView.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void permissionResultLoadsWhenGrantedAndToastsOtherwise() throws Exception {
        status(Constants.whatsAppStatusDir, "a.jpg", 100_000);
        // With read access denied, startup must ask for the permission instead of loading, so the
        // list is empty even though a.jpg exists.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        RecentFragment recent = recent(main);
        assertTrue(recent.items.isEmpty());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // -1 is PackageManager.PERMISSION_DENIED. The result goes through the activity's handler,
        // and the refusal toast must still appear.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertEquals("Until you grant the permission, we canot display the names", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts means the next assertion can only pass on a new toast, not on the
        // one just seen.
        ShadowToast.reset();
        // An empty results array, which Android gives when a request is interrupted, must count as
        // a refusal: same toast and no load. The request code 100 is passed straight to the
        // fragment.
        recent.onRequestPermissionsResult(100, request.requestedPermissions, new int[0]);
        assertEquals("Until you grant the permission, we canot display the names", ShadowToast.getTextOfLatestToast());
        assertTrue(recent.items.isEmpty());

        // 0 is PERMISSION_GRANTED, so the fragment must now load whatsAppStatusDir.
        recent.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{0});
        assertEquals(Collections.singletonList("a.jpg"), names(recent.items));
    }

    @Test
    public void tapOpensPicturesInImageActivityAndVideosInThePlayer() throws Exception {
        // The times put the strip in the order a.jpg, b.mp4, c.txt, so taps 0, 1 and 2 hit the
        // picture, the video and the text file.
        status(Constants.whatsAppStatusDir, "a.jpg", 300_000);
        File video = status(Constants.whatsAppStatusDir, "b.mp4", 200_000);
        status(Constants.whatsAppStatusDir, "c.txt", 100_000);
        RecyclerView strip = startMain().findViewById(R.id.recycler_view);

        tap(strip, 0);
        Intent intent = nextActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        // The image screen gets the whole strip, with the video and text file included, together
        // with the tapped index.
        assertEquals(Arrays.asList("a.jpg", "b.mp4", "c.txt"), names((List<StatusFile>) intent.getSerializableExtra("list")));
        assertEquals(0, intent.getIntExtra("position", -1));

        tap(strip, 1);
        intent = nextActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), intent.getStringExtra("path"));

        // Tapping the .txt entry must start no activity at all.
        tap(strip, 2);
        assertNull(nextActivity());
    }

    @Test
    public void nativeAdReachesTheTemplateViewAndAFailureHidesIt() {
        RecentFragment recent = recent(startMain());
        assertEquals(View.VISIBLE, recent.nativeAdView.getVisibility());
        assertNotNull(recent.nativeAdView.nativeAd);
        // Each listener is built around the fragment itself, so it acts on whatever nativeAdView
        // the fragment holds when the failure arrives.
        new NativeAdListener(recent).onAdFailedToLoad(3);
        assertEquals(View.GONE, recent.nativeAdView.getVisibility());

        // A failure before any ad reached the fragment still hides the template view.
        recent.nativeAdView.setVisibility(View.VISIBLE);
        recent.nativeAdView = null;
        new NativeAdListener(recent).onAdFailedToLoad(3);
        // The field is now null, so the check finds the template through rootView under
        // R.id.adview.
        assertEquals(View.GONE, recent.rootView.findViewById(R.id.adview).getVisibility());
    }

    @Test
    public void removedAdsLoadNoNativeAd() {
        // With ads removed, no native ad is requested: the field stays null and the template is
        // hidden from the start.
        removeAds();
        RecentFragment recent = recent(startMain());
        assertNull(recent.nativeAdView);
        assertEquals(View.GONE, recent.rootView.findViewById(R.id.adview).getVisibility());
    }
}
