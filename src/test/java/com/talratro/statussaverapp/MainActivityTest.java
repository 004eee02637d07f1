/*
 * Tests MainActivity: the strip, entries, billing state and service on start; the privacy entry;
 * the Go Pro screen before and after a purchase; and the billing callbacks that keep "removeads"
 * in step with the subscription. Purchases are faked by writing into billingHelper.f.owned and the
 * static a_2.a_3.a_4 lists, then calling the handler's callbacks directly.
 */
package com.talratro.statussaverapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemAdapter;
import app.status.Constants;

import c.b.b.a.a_2;
import c.c.a.a.a.g_2;

import com.talratro.statussaverapp.service.MediaListenerService;
import com.talratro.statussaverapp.ui.GoProActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startShowsTheStripAndEntriesAndRunsTheServiceInTheForeground() throws Exception {
        status(Constants.whatsAppStatusDir, "a.jpg", 1000);
        // Creates the folder the service watches before the service starts.
        watchedFolder();
        MainActivity main = startMain();

        RecyclerView strip = main.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("a.jpg"), names(((ItemAdapter) strip.getAdapter()).statuses));
        for (String entry : new String[]{"WhatsApp", "WhatsApp Business", "Go Pro", "Privacy policy"}) {
            assertTrue(entry, find(main.getWindow().getDecorView(), entry).isShown());
        }
        assertTrue(main.isActive && main.billingHelper.e());

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MediaListenerService.class.getName(), started.getComponent().getClassName());
        // Robolectric records the started service without running it, so it is built and given a
        // start command here to check its foreground notification.
        MediaListenerService service = Robolectric.buildService(MediaListenerService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("exampleServiceChannel", notification.getChannelId());
        assertTrue(app.getSystemService(NotificationManager.class).getNotificationChannel("exampleServiceChannel") != null);
        // mediaObserver is static and would keep watching after the test ends, so it is stopped
        // here.
        MediaListenerService.mediaObserver.stopWatching();
    }

    @Test
    public void privacyPolicyEntryOpensThePolicyPage() {
        click(startMain(), "Privacy policy");
        Intent intent = nextActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Constants.privacyPolicyUrl, intent.getDataString());
    }

    @Test
    public void goProAnswersUnpaidUntilATestMakesItPaid() {
        // Robolectric answers a bind to this component with an empty Binder, so GoProActivity's
        // bind can connect.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), new Binder());
        click(startMain(), "Go Pro");
        GoProActivity goPro = open(GoProActivity.class, nextActivity());

        // A tap while nothing is owned leaves the flag false.
        goPro.goProTextView.performClick();
        assertFalse(adsRemoved());
        assertFalse(goPro.billingProcessor.f.a("monthlysubscribtion"));

        // The product is marked owned and its purchase entry is added before handler.a(product,
        // details) runs; after that the flag reads true.
        goPro.billingProcessor.f.owned.add("monthlysubscribtion");
        a_2.a_3.a_4.items.add("monthlysubscribtion");
        a_2.a_3.a_4.purchaseData.add("{\"productId\":\"monthlysubscribtion\",\"autoRenewing\":true,\"purchaseTime\":0}");
        a_2.a_3.a_4.signatures.add("signature");
        goPro.billingProcessor.handler.a("monthlysubscribtion", new g_2());
        assertTrue(adsRemoved());
    }

    @Test
    public void billingCallbacksKeepRemoveAdsInStepWithTheSubscription() {
        MainActivity main = startMain();
        // a() with the product owned sets the flag, and b() after owned is cleared unsets it. A
        // purchase callback then shows its toast, restarts MainActivity, finishes this one and
        // leaves the flag set.
        main.billingHelper.f.owned.add("monthlysubscribtion");
        main.billingHelper.handler.a();
        assertTrue(adsRemoved());

        main.billingHelper.f.owned.clear();
        main.billingHelper.handler.b();
        assertFalse(adsRemoved());

        main.billingHelper.handler.a("monthlysubscribtion", new g_2());
        assertEquals("onProductPurchased: monthlysubscribtion", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(main.isFinishing() && adsRemoved());
    }
}
