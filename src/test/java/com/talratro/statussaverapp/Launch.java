/*
 * Starts the app the way a device would and dumps what it shows, for looking at rather than
 * asserting. Statuses are copied in when a folder is given, storage permissions are granted, and
 * MainActivity is set up. The visible texts and the strip's file names go to the console, and a
 * PNG of the window goes to target.
 */
package com.talratro.statussaverapp;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fragment.RecentFragment;
import app.status.Constants;
import app.status.StatusFile;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app: statuses from -Dstatuses=DIR, storage permission, then
 * MainActivity; prints the screen's texts and the recent strip and draws target/screen.png.
 * Run with: mvn test -Dtest=Launch -Dstatuses=DIR
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        String statuses = System.getProperty("statuses");
        // copyDirectory merges into the status folder; without -Dstatuses the strip shows whatever
        // is already there.
        if (statuses != null) {
            FileUtils.copyDirectory(new File(statuses), Constants.whatsAppStatusDir);
        }
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted to the main looper, so anything queued during setup has run before the
        // screen is read.
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        print(root);
        RecentFragment strip = (RecentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.recent);
        System.out.println("Recent statuses:");
        for (StatusFile file : strip.items) {
            System.out.println("  " + new File(file.path).getName());
        }

        // createBitmap needs a width and height above zero, so the window must already be laid out
        // by setup. NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/screen.png");
    }

    static void print(View view) {
        // Prints only TextViews that are shown, which includes buttons, in depth-first order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
