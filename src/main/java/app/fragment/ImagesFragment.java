/*
 * Shows .jpg status files from the WhatsApp or Business status folder, newest first, in a
 * two-column grid through ImageAdapter. The static WhatsAppMedia.business flag chooses the folder
 * when the view is created. Any failure while listing or sorting shows the not_media toast instead
 * of a grid.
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
import app.status.Constants;
import app.status.StatusFile;

import com.talratro.statussaverapp.R;
import com.talratro.statussaverapp.ui.WhatsAppMedia;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class ImagesFragment extends Fragment {

    public ArrayList<StatusFile> items = new ArrayList<>();
    public ImageAdapter adapter;

    public ImagesFragment() {}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_imgaes, container, false);
        try {
            File dir = WhatsAppMedia.business ? Constants.businessStatusDir : Constants.whatsAppStatusDir;
            // listFiles returns null when the folder is missing or unreadable; Arrays.sort then
            // throws NullPointerException, which the catch below turns into the toast.
            File[] files = dir.listFiles();

            Arrays.sort(files, new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    File obj1=(File) o1;
                    File obj2=(File) o2;
                    // Newer files sort first: with times 500 and 400, obj1 at 500 gets -1 and
                    // comes before obj2.
                    if (obj2.lastModified() < obj1.lastModified()) {
                        return -1;
                    } else {
                        return (obj2.lastModified() == obj1.lastModified()) ? 0 : 1;
                    }
                }
            });
            items.clear();
            for (File file : files) {
                String path = file.getAbsolutePath();
                // The check is case-sensitive and suffix-based, so "a.jpg" is kept while "a.JPG"
                // and videos are skipped; sorting happened before filtering, so the kept images
                // stay newest first.
                if (path.endsWith(".jpg")) {
                    StatusFile statusFile = new StatusFile();
                    statusFile.path = file.getAbsolutePath();
                    items.add(statusFile);
                }
            }

            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            adapter = new ImageAdapter(getActivity(), items, false);
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            Toasty.info(getActivity(), getString(R.string.not_media)).show();
        }

        return rootView;
    }
}
