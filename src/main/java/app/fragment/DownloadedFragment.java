/*
 * Lists every file in Constants.statusDir, newest first, in a two-column grid through
 * ImageAdapter, and shows a banner ad unless the removeads preference is set. All of this happens
 * in onCreateView. If the folder does not exist, a toast is shown and no adapter is attached.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.ImageAdapter;
import app.prefs.Prefs;
import app.status.Constants;
import app.status.StatusFile;

import com.google.android.gms.ads.AdRequest;

import com.talratro.statussaverapp.R;
import com.google.android.gms.ads.AdView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class DownloadedFragment extends Fragment {

    public ArrayList<StatusFile> items = new ArrayList<>();
    public ImageAdapter adapter;
    public boolean  removeAds;

    public DownloadedFragment() {}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.downlaod_fragment, container, false);
        removeAds = Prefs.getInstance(getActivity()).preferences.getBoolean("removeads", false);
         AdView mAdView=rootView.findViewById(R.id.adView);
        // The banner is set to GONE rather than just left unloaded, so it takes no space when ads
        // are removed.
        if(!removeAds) {

            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else{
            mAdView.setVisibility(View.GONE);
        }

        if (Constants.statusDir.exists()) {
            File[] files = Constants.statusDir.listFiles();
            // Orders by lastModified descending: returning -1 when obj1 is newer puts it first, so
            // files stamped 300, 100 and 200 end up as 300, 200, 100; equal times compare as 0.
            Arrays.sort(files, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    File obj1=(File) o1;
                    File obj2=(File) o2;
                    if (obj2.lastModified() < obj1.lastModified()) {
                        return -1;
                    } else {
                        return (obj2.lastModified() == obj1.lastModified()) ? 0 : 1;
                    }
                }
            });
            // Cleared first because items is a field that outlives the view; without it a second
            // onCreateView would list each file twice.
            items.clear();
            // No extension filter here, so every entry in the folder becomes an item, images and
            // videos alike.
            for (File file : files) {
                StatusFile statusFile = new StatusFile();
                statusFile.path = file.getAbsolutePath();
                items.add(statusFile);
            }

            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            adapter = new ImageAdapter(getActivity(), items, true);
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);

        } else {
            Toasty.info(getActivity(), getString(R.string.not_media)).show();
        }

        return rootView;
    }
}
