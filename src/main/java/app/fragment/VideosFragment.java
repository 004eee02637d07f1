/*
 * Shows .mp4 and .3gp status files from the WhatsApp or Business status folder, newest first, in a
 * two-column grid through VideoAdapter. Listing, sorting and filtering all sit in one try, so any
 * failure replaces the grid with the not_media toast.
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

import app.adapter.VideoAdapter;
import app.status.Constants;
import app.status.StatusFile;

import com.talratro.statussaverapp.R;
import com.talratro.statussaverapp.ui.WhatsAppMedia;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class VideosFragment extends Fragment {

    public ArrayList<StatusFile> items = new ArrayList<>();
    public VideoAdapter adapter;

    public VideosFragment() {}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reuses the images layout, which must contain R.id.recycler_view.
        View rootView = inflater.inflate(R.layout.fragment_imgaes, container, false);
        try {
            File dir = WhatsAppMedia.business ? Constants.businessStatusDir : Constants.whatsAppStatusDir;
            File[] files = dir.listFiles();
            // Descending lastModified: files stamped 10, 30 and 20 sort as 30, 20, 10; a null
            // listing throws here and goes to the catch.
            Arrays.sort(files, (obj1, obj2) -> {
                if (obj2.lastModified() < obj1.lastModified()) {
                    return -1;
                } else {
                    return (obj2.lastModified() == obj1.lastModified()) ? 0 : 1;
                }
            });
            items.clear();

            for (File file : files) {
                String path = file.getAbsolutePath();
                // The suffix match is case-sensitive, so ".MP4" files are left out; images in the
                // same folder are skipped too.
                if (path.endsWith(".mp4") || path.endsWith(".3gp")) {
                    StatusFile statusFile = new StatusFile();
                    statusFile.path = file.getAbsolutePath();
                    items.add(statusFile);
                }
            }
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            // false sends taps through the adapter's ad logic and opens VideoPlayerActivity rather
            // than DownloadedVideoActivity.
            adapter = new VideoAdapter(getActivity(), items, false);
            StaggeredGridLayoutManager gridLayoutManager =
                    new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            Toasty.info(getActivity(), getString(R.string.not_media)).show();
        }
        return rootView;
    }
}
