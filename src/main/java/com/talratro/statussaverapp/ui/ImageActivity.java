/*
 * Shows the status media passed in by intent as a swipeable pager, and lets the user save the
 * current item or share it in general, to Instagram, or to WhatsApp. onCreate reads the list and
 * the starting position, then uses the "removeads" preference to decide whether the banner and
 * interstitial ads load. Every action finds its file through mediaItems at viewPager's current
 * item, so the list and the pager must stay in step. When ads are active, saveFile may show the
 * interstitial first, and the copy then happens in its onAdClosed callback.
 */
package com.talratro.statussaverapp.ui;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.status.Constants;
import app.status.StatusFile;
import app.adapter.SlideAdapter;
import app.prefs.Prefs;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.talratro.statussaverapp.R;
import com.google.android.gms.ads.AdView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.relex.circleindicator.CircleIndicator;

public class ImageActivity extends AppCompatActivity {

    public ViewPager viewPager;
    /**
     * The initial empty list is replaced in onCreate by the "list" extra.
     */
    public ArrayList<StatusFile> mediaItems = new ArrayList();
    public InterstitialAd interstitialAd;
    /**
     * Read once in onCreate; a later change to the preference is not seen until the activity is
     * recreated.
     */
    public boolean adsRemoved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // An unchecked cast, so the extra must be an ArrayList of StatusFile.
        mediaItems = (ArrayList<StatusFile>) getIntent().getSerializableExtra("list");


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Prefs.getInstance has to run first, because the next line reads Prefs.instance.
        Prefs.getInstance(this);
        adsRemoved = Prefs.instance.preferences.getBoolean("removeads", false);
        viewPager = findViewById(R.id.pager);
        final AdView mAdView = findViewById(R.id.adView);
        if (adsRemoved) {
            mAdView.setVisibility(View.GONE);

        } else {

            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }
            SlideAdapter slideAdapter = new SlideAdapter(this, mediaItems);
            viewPager.setAdapter(slideAdapter);
            CircleIndicator indicator = findViewById(R.id.indicator);
            indicator.setViewPager(viewPager);
            // Applied after the adapter is attached so the index refers to a real page; it
            // defaults to 0 when "position" is missing.
            viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));


            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Only .mp4 and .3gp endings trigger the video hint, and the check is
                    // case-sensitive.
                    if (mediaItems.get(position).path.endsWith(".mp4") || mediaItems.get(position).path.endsWith(".3gp")) {
                        Toasty.info(getApplicationContext(), getString(R.string.video_info)).show();
                    }
                    viewPager.setCurrentItem(position, true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


        // Created even when ads are removed, but it is loaded only otherwise; saveFile checks
        // adsRemoved before touching it.
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getString(R.string.admob_interstital_imageactivity));

        if (!adsRemoved) {
            AdRequest adRequest = new AdRequest.Builder().build();

            interstitialAd.loadAd(adRequest);

            // On close, it first loads a fresh ad so a later save can show one, then performs the
            // save the ad had held back.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);


                    saveImage();
                }
            });

        }


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    public void onShare(View v) {
        File file = new File(mediaItems.get(viewPager.getCurrentItem()).path);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);

        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Toast toast = Toasty.success(getApplicationContext(), getString(R.string.sharing));
        toast.show();
        startActivity(intent);

    }

    /**
     * With ads removed, or no interstitial loaded yet, the save runs at once; otherwise only the
     * ad is shown here.
     */
    public void saveFile(View v) {
        if (adsRemoved) {
            saveImage();
        } else {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();

            } else {
                saveImage();
            }

        }
    }

    /**
     * Copies the current item into Constants.statusPath as "Image" + a 14-digit yyyyMMddHHmmss
     * stamp + ".jpg". Two saves within the same second produce the same name, and commons-io
     * copyFile overwrites the earlier copy.
     */
    public final void saveImage() {
        File from = new File(mediaItems.get(viewPager.getCurrentItem()).path);
        String to;


        // The target folder is created when missing so that copyFile has somewhere to write.
        if (!Constants.statusDir.exists()) {
            Constants.statusDir.mkdirs();
        }
        SimpleDateFormat timeStampFormat;
        timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = timeStampFormat.format(new Date());
        to = Constants.statusPath + "/Image" + filename + ".jpg";
        File saveToFile = new File(to);


        try {


            org.apache.commons.io.FileUtils.copyFile(from, saveToFile);
            Toast toast = Toasty.success(getApplicationContext(), getString(R.string.save_success));
            toast.show();

            // Registers the new copy with the media store so gallery apps list it; the callback
            // only logs the path and URI.
            MediaScannerConnection.scanFile(this,
                    new String[]{saveToFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error FIle", "is " + e.getMessage());

            Toast toast = Toasty.success(getApplicationContext(), getString(R.string.save_failed));
            toast.show();
            return;
        }
    }

    /**
     * Builds the same URI as onShare but pins the intent to Instagram. If Instagram is missing,
     * startActivity throws ActivityNotFoundException and a not-found toast is shown; the "sharing"
     * toast has already appeared by then.
     */
    public void shareOnInstagram(View v) {
        File from = new File(mediaItems.get(viewPager.getCurrentItem()).path);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", from);

        } else {
            uri = Uri.fromFile(from);
        }
        intent.setPackage("com.instagram.android");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {

            Toast toast = Toasty.success(getApplicationContext(), getString(R.string.sharing));
            toast.show();
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast toast = Toasty.error(getApplicationContext(), getString(R.string.not_found));
            toast.show();


        }
    }


    public void shareOnWhatsapp(View v) {
        File file = new File(mediaItems.get(viewPager.getCurrentItem()).path);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);

        } else {
            uri = Uri.fromFile(file);
        }
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {

            Toast toast = Toasty.success(getApplicationContext(), getString(R.string.sharing));
            toast.show();
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast toast = Toasty.error(getApplicationContext(), getString(R.string.not_found));
            toast.show();

        }
    }
}
