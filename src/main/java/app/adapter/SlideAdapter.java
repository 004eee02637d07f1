/*
 * Pages through status files in a ViewPager, one full view per page, loading each file straight
 * from disk with Glide. Tapping a video page opens VideoPlayerActivity with its path; tapping an
 * image page does nothing. The inflated page view doubles as the page key: instantiateItem returns
 * it, isViewFromObject matches it, and destroyItem removes it.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import app.status.StatusFile;

import com.talratro.statussaverapp.R;
import com.talratro.statussaverapp.ui.VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;

public class SlideAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<StatusFile> statuses;

    public SlideAdapter(Context context, ArrayList<StatusFile> statuses) {
        this.context = context;
        this.statuses = statuses;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.slide, container, false);
        ImageView imageView = view.findViewById(R.id.image);
        File file = new File(statuses.get(position).path);
        Glide.with(context).load(file).into(imageView);
        // position is captured when the page is built, so a click always refers to the file this
        // page was created for.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statuses.get(position).path.endsWith(".mp4") || statuses.get(position).path.endsWith(".3gp")) {
                    context.startActivity(new Intent(context, VideoPlayerActivity.class)
                            .putExtra("path", statuses.get(position).path));
                }
            }
        });
        // Index 0 only sets the child order inside the container; the ViewPager places pages by
        // position itself.
        container.addView(view, 0);
        return view;
    }
}
