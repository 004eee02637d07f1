/*
 * Checks two background paths. One is MediaListenerService and its MediaObserver copying a status
 * that arrives in the watched folder into statusDirCopy. The other is GoProActivity deciding
 * whether a subscription is paid. Billing runs against stubs: purchase records come from static
 * lists filled by purchase(), and ownership comes from the processor's cache f, so each case sets
 * both before calling isProductPurchased.
 */
package com.talratro.statussaverapp;

import android.content.ComponentName;
import android.os.Binder;
import android.os.FileObserver;

import app.status.Constants;
import app.status.core.observer.MediaObserver;

import c.b.b.a.a_2;

import com.talratro.statussaverapp.service.MediaListenerService;
import com.talratro.statussaverapp.ui.GoProActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WatchAndBillingTest extends AppTestCase {

    @Test
    public void serviceCopiesANewBusinessStatusIntoTheSavedFolder() throws Exception {
        File watched = watchedFolder();
        // Creating the service starts the watch. The observer sits in a static field, so the
        // finally block must stop it, or its FileObserver thread outlives the test.
        Robolectric.buildService(MediaListenerService.class).create();
        try {
            // Written beside the folder, then moved in whole, as a finished status arrives.
            File written = status(watched.getParentFile(), "new.jpg", 100_000);
            Files.move(written.toPath(), new File(watched, "new.jpg").toPath());
            File copy = new File(Constants.statusDirCopy, "new.jpg");
            // The copy is made on the observer's thread, not the test's. The loop polls up to 100
            // times at 50 ms, about five seconds, before reading the copy.
            for (int i = 0; i < 100 && !copy.exists(); i++) {
                Thread.sleep(50);
            }
            assertEquals("new.jpg", FileUtils.readFileToString(copy, StandardCharsets.UTF_8));
        } finally {
            MediaListenerService.mediaObserver.stopWatching();
        }
    }

    @Test
    public void observerCopiesOnlyNewFiles() throws Exception {
        status(Constants.businessStatusDir, "a.jpg", 100_000);
        MediaObserver observer = new MediaObserver(app, Constants.businessStatusDir.getPath(), FileObserver.ALL_EVENTS, Constants.businessStatusDir.getPath());
        // None of these events may copy, and a CREATE with a null name must be ignored without
        // throwing. Of the events tried here, only MOVED_TO copies the file.
        for (int event : new int[]{FileObserver.MODIFY, FileObserver.DELETE, FileObserver.ACCESS, FileObserver.CLOSE_WRITE}) {
            observer.onEvent(event, "a.jpg");
        }
        observer.onEvent(FileObserver.CREATE, null);
        assertFalse(Constants.statusDirCopy.exists());
        observer.onEvent(FileObserver.MOVED_TO, "a.jpg");
        assertTrue(new File(Constants.statusDirCopy, "a.jpg").exists());
    }

    GoProActivity goPro() {
        // Bind requests to the Play Store's billing component get a bare Binder. The billing stub
        // then builds its service object around it instead of returning null.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), new Binder());
        click(startMain(), "Go Pro");
        return open(GoProActivity.class, nextActivity());
    }

    static void purchase(String productId, boolean autoRenewing, long purchaseTime) {
        // The three static lists are parallel: index i of each describes one purchase.
        a_2.a_3.a_4.items.add(productId);
        // Gives, for example,
        // {"productId":"monthlysubscribtion","autoRenewing":true,"purchaseTime":0}.
        a_2.a_3.a_4.purchaseData.add("{\"productId\":\"" + productId + "\",\"autoRenewing\":" + autoRenewing + ",\"purchaseTime\":" + purchaseTime + "}");
        a_2.a_3.a_4.signatures.add("signature");
    }

    @Test
    public void subscriptionCountsWhenOwnedAndRenewingOrWithinThirtyDays() {
        GoProActivity activity = goPro();
        long day = 24 * 60 * 60 * 1000L;
        purchase("monthlysubscribtion", true, 0);
        // A purchase record alone is not enough. The id must also be in the processor's owned
        // subscription cache f.
        assertFalse(activity.isProductPurchased("monthlysubscribtion"));

        activity.billingProcessor.f.owned.add("monthlysubscribtion");
        assertTrue(activity.isProductPurchased("monthlysubscribtion"));
        // Owning one subscription must not make another product count.
        assertFalse(activity.isProductPurchased("yearly"));

        // Sets autoRenewing to false and the time to 29 days ago, which is inside 30 days, so it
        // still counts. The ":0}" replacement works only because the time was 0.
        a_2.a_3.a_4.purchaseData.set(0, a_2.a_3.a_4.purchaseData.get(0).replace("true", "false").replace(":0}", ":" + (System.currentTimeMillis() - 29 * day) + "}"));
        assertTrue(activity.isProductPurchased("monthlysubscribtion"));
        // Not renewing and bought 31 days ago, it no longer counts, so the limit lies between 29
        // and 31 days.
        a_2.a_3.a_4.purchaseData.set(0, "{\"productId\":\"monthlysubscribtion\",\"autoRenewing\":false,\"purchaseTime\":" + (System.currentTimeMillis() - 31 * day) + "}");
        assertFalse(activity.isProductPurchased("monthlysubscribtion"));
    }
}
