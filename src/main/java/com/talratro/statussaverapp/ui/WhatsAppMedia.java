/*
 * Three tabs over one ViewPager: the images and videos of the app chosen by the "business" extra,
 * and the saved files. The extra goes into the static business field before anything else, so
 * every fragment made afterwards reads this launch's choice. Being static, it is set for all
 * instances by the last screen opened.
 */
package com.talratro.statussaverapp.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.adapter.TabsPagerAdapter;
import app.fragment.DownloadedFragment;
import app.fragment.ImagesFragment;
import app.fragment.VideosFragment;

import com.talratro.statussaverapp.R;

/**
 * The images, videos and saved tabs of WhatsApp or, with the "business" extra, WhatsApp Business.
 */
public class WhatsAppMedia extends AppCompatActivity {

    /**
     * Read by ImagesFragment and VideosFragment when they make their views.
     */
    public static boolean business;

    public ViewPager viewPager;
    public TabsPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        business = getIntent().getBooleanExtra("business", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_media);

        // Fragments and titles are added in pairs so that title i names fragment i; index 2 is the
        // saved tab.
        adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.fragments.add(new ImagesFragment());
        adapter.titles.add("Images");
        adapter.fragments.add(new VideosFragment());
        adapter.titles.add("Videos");
        adapter.fragments.add(new DownloadedFragment());
        adapter.titles.add("Saved");
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
    }
}
