package com.talratro.statussaverapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemAdapter;
import app.status.BillingListener;
import app.status.Constants;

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
        watchedFolder();
        MainActivity main = startMain();

        RecyclerView strip = main.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("a.jpg"), names(((ItemAdapter) strip.getAdapter()).statuses));
        for (String entry : new String[]{"WhatsApp", "WhatsApp Business", "Go Pro", "Privacy policy"}) {
            assertTrue(entry, find(main.getWindow().getDecorView(), entry).isShown());
        }
        assertTrue(main.isActive);

        Intent started = shadowOf(app).getNextStartedService();
        while (started.getComponent() == null) {
            // billing's binds to the store come first
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(MediaListenerService.class.getName(), started.getComponent().getClassName());
        MediaListenerService service = Robolectric.buildService(MediaListenerService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("exampleServiceChannel", notification.getChannelId());
        assertTrue(app.getSystemService(NotificationManager.class).getNotificationChannel("exampleServiceChannel") != null);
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
        Store store = openStore();
        click(startMain(), "Go Pro");
        GoProActivity goPro = open(GoProActivity.class, nextActivity());

        goPro.goProTextView.performClick();
        assertFalse(adsRemoved());
        assertFalse(goPro.billingProcessor.isSubscribed("monthlysubscribtion"));

        store.subscribe("monthlysubscribtion", true, 0);
        goPro.billingProcessor.loadOwnedPurchasesFromGoogle();
        new app.status.core.billing.BillingListener(goPro).onProductPurchased("monthlysubscribtion", null);
        assertTrue(adsRemoved());
    }

    @Test
    public void billingCallbacksKeepRemoveAdsInStepWithTheSubscription() {
        Store store = openStore();
        store.subscribe("monthlysubscribtion", true, 0);
        MainActivity main = startMain();
        assertTrue(adsRemoved());

        store.items.clear();
        store.purchaseData.clear();
        main.billingHelper.loadOwnedPurchasesFromGoogle();
        BillingListener listener = new BillingListener(main);
        listener.onBillingInitialized();
        assertFalse(adsRemoved());

        listener.onProductPurchased("monthlysubscribtion", null);
        assertEquals("onProductPurchased: monthlysubscribtion", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(main.isFinishing() && adsRemoved());
    }
}
