package com.talratro.statussaverapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.Prefs;
import app.status.Constants;
import app.status.StatusFile;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import com.android.vending.billing.IInAppBillingService;
import com.talratro.statussaverapp.ui.WhatsAppMedia;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Puts the app's static state back before each test: Robolectric gives each test a new
 * application and external storage folder, but the app's statics (Prefs.instance, Constants'
 * folders, FileProvider's roots) outlive it. The first test fixes Constants' folders and
 * FileProvider's root under one external storage folder, and every test works there.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    public Application app;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        Prefs.instance = null;
        FileProvider.getUriForFile(app, "com.talratro.statussaverapp.provider", Constants.statusDir);
        WhatsAppMedia.business = false;
        for (File dir : new File[]{Constants.whatsAppStatusDir, Constants.businessStatusDir, Constants.statusDir}) {
            FileUtils.deleteQuietly(dir);
        }
        // Billing restores the purchase history in an AsyncTask: run it at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The folder MediaListenerService watches, under this test's external storage. */
    public static File watchedFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp Business/Media/.Statuses");
        folder.mkdirs();
        return folder;
    }

    public static File status(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        FileUtils.writeStringToFile(file, name, StandardCharsets.UTF_8);
        file.setLastModified(modified);
        return file;
    }

    public void removeAds() {
        Prefs.getInstance(app).preferences.edit().putBoolean("removeads", true).commit();
    }

    public boolean adsRemoved() {
        return Prefs.getInstance(app).preferences.getBoolean("removeads", false);
    }

    public MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** MainActivity with a store whose subscription a test's own call made owned; billing restores it. */
    public MainActivity startPaidMain() {
        openStore().subscribe("monthlysubscribtion", true, 0);
        return startMain();
    }

    /** Puts the store's billing service on this device for the test. */
    public Store openStore() {
        Store store = new Store();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), store);
        return store;
    }

    /** The store's billing service: it owns the subscriptions a test adds and sells nothing. */
    public static class Store extends IInAppBillingService.Stub {
        public final ArrayList<String> items = new ArrayList<>();
        public final ArrayList<String> purchaseData = new ArrayList<>();

        public void subscribe(String productId, boolean autoRenewing, long purchaseTime) {
            items.add(productId);
            purchaseData.add("{\"productId\":\"" + productId + "\",\"autoRenewing\":" + autoRenewing + ",\"purchaseTime\":" + purchaseTime + "}");
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> signatures = new ArrayList<>();
            for (String item : items) {
                signatures.add("signature");
            }
            boolean subscriptions = "subs".equals(type);
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", subscriptions ? new ArrayList<>(items) : new ArrayList<>());
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", subscriptions ? new ArrayList<>(purchaseData) : new ArrayList<>());
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", subscriptions ? signatures : new ArrayList<>());
            return bundle;
        }

        static Bundle unavailable() {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 3);
            return bundle;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return 0;
        }

        @Override
        public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
            return 3;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            return unavailable();
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            return unavailable();
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
            return unavailable();
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
            return unavailable();
        }

        @Override
        public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
            return unavailable();
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return 3;
        }

        @Override
        public int stub(int apiVersion, String packageName, String type) {
            return 3;
        }
    }

    /** Wraps the app's close listener of an interstitial to count the ads shown. */
    public static int[] countAds(InterstitialAd interstitial) {
        int[] shown = {0};
        AdListener appListener = interstitial.listener;
        if (appListener != null) {
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    shown[0]++;
                    appListener.onAdClosed();
                }
            });
        }
        return shown;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Taps the labelled view, as a user does. */
    public static void click(Activity activity, String label) {
        View view = find(activity.getWindow().getDecorView(), label);
        if (view == null) {
            throw new AssertionError("no view labelled " + label);
        }
        view.performClick();
    }

    static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the thumbnail of the item at position in a list. */
    public static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image).performClick();
    }

    public static List<String> names(List<StatusFile> files) {
        List<String> names = new ArrayList<>();
        for (StatusFile file : files) {
            names.add(new File(file.path).getName());
        }
        return names;
    }
}
