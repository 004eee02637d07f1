/*
 * Base for the app's screen tests. A typical test seeds status files with status, starts
 * MainActivity through startMain or startPaidMain, and clicks a label or taps a list item. It then
 * reads the resulting Intent with nextActivity and opens the next screen from it with open, so
 * every screen is reached with the extras the app itself puts in.
 */
package com.talratro.statussaverapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.Prefs;
import app.status.Constants;
import app.status.StatusFile;

import c.b.b.a.a_2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import com.talratro.statussaverapp.ui.WhatsAppMedia;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // Dropped so the next Prefs.getInstance builds against this test's application and cannot
        // see a "removeads" written in an earlier test.
        Prefs.instance = null;
        FileProvider.getUriForFile(app, "com.talratro.statussaverapp.provider", Constants.statusDir);
        // Each WhatsAppMedia launch sets this static from its extra, so without this reset a
        // business launch in one test would carry into the next.
        WhatsAppMedia.business = false;
        for (File dir : new File[]{Constants.whatsAppStatusDir, Constants.businessStatusDir, Constants.statusDir}) {
            FileUtils.deleteQuietly(dir);
        }
        // Static lists that MainActivityTest fills by hand; they are emptied so their entries stay
        // in the test that added them.
        a_2.a_3.a_4.items.clear();
        a_2.a_3.a_4.purchaseData.clear();
        a_2.a_3.a_4.signatures.clear();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The folder MediaListenerService watches, under this test's external storage. */
    public static File watchedFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp Business/Media/.Statuses");
        folder.mkdirs();
        return folder;
    }

    /**
     * Writes the file's own name as its content, so a copy can be traced to its source by reading
     * it. It also sets the file's modified time in milliseconds, which the status lists are
     * ordered by.
     */
    public static File status(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        FileUtils.writeStringToFile(file, name, StandardCharsets.UTF_8);
        file.setLastModified(modified);
        return file;
    }

    public void removeAds() {
        // commit writes at once, so the flag is readable by the next step.
        Prefs.getInstance(app).preferences.edit().putBoolean("removeads", true).commit();
    }

    public boolean adsRemoved() {
        return Prefs.getInstance(app).preferences.getBoolean("removeads", false);
    }

    public MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** MainActivity whose subscription a test's own call made owned, as billing restores it. */
    public MainActivity startPaidMain() {
        MainActivity main = startMain();
        main.billingHelper.f.owned.add("monthlysubscribtion");
        main.billingHelper.handler.a();
        return main;
    }

    /** Wraps the app's close listener of an interstitial to count the ads shown. */
    public static int[] countAds(InterstitialAd interstitial) {
        // A one-element array lets the anonymous listener change the count the caller holds. Only
        // closes are counted, and when no listener is set nothing is wrapped, so the count stays
        // 0.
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
        // Takes the next started activity off Robolectric's queue, so each call returns a newer
        // one, or null once nothing more was started.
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
        // contentEquals compares characters, so styled CharSequence text matches too. The search
        // is depth first and returns the first match, visible or not.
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
        // The list is measured and laid out at 480 by 800 so that it binds view holders; an unlaid
        // RecyclerView has none. A position that does not fit on that screen still yields null and
        // a NullPointerException.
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
