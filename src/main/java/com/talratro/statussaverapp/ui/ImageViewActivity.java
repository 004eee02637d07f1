/*
 * Shows the serializable "list" extra of StatusFile items through a SlideAdapter in a ViewPager,
 * then moves to the "position" extra, or to page 0 when it is missing. The position is applied
 * after setAdapter because a ViewPager with no adapter has no pages to move to.
 */
package com.talratro.statussaverapp.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.adapter.SlideAdapter;
import app.status.StatusFile;

import com.talratro.statussaverapp.R;

import java.util.ArrayList;

/**
 * Pages through saved pictures, opened on the one that was tapped.
 */
public class ImageViewActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public ArrayList<StatusFile> mediaItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        mediaItems = (ArrayList<StatusFile>) getIntent().getSerializableExtra("list");
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new SlideAdapter(this, mediaItems));
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
