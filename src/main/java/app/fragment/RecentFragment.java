/*
 * Loads status files into a horizontal list when the view is created and on each swipe-to-refresh,
 * and requests a native ad unless ads are removed. loadStatuses prefers the WhatsApp status folder
 * and falls back to the Business folder. onCreateView calls it directly when the storage
 * permission is held, or leaves it to onRequestPermissionsResult once the permission is granted.
 * The rootView field is shared by the refresh listener, the permission callback, the native ad
 * callback and NativeAdListener, so it is assigned before any of them can run.
 */
package app.fragment;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.v.y;

import app.ad.NativeAdStyles;
import app.adapter.ItemAdapter;
import app.prefs.Prefs;
import app.status.Constants;
import app.status.StatusFile;

import c.g.b.a.g.a.hv1;
import c.g.b.a.g.a.i_2;
import c.g.b.a.g.a.ju1;
import c.g.b.a.g.a.ov1;
import c.g.b.a.g.a.u7;
import c.g.b.a.g.a.y1;

import com.talratro.statussaverapp.R;
import com.talratro.statussaverapp.native_ad.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class RecentFragment extends Fragment {

    public ArrayList<StatusFile> items = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public TemplateView nativeAdView;
    /**
     * Kept as a field because NativeAdListener reads it through the fragment when an ad fails to
     * load, and the permission callback needs it to load the list.
     */
    public View rootView;

    /**
     * Builds a fresh ItemAdapter on each call, so a refresh replaces the whole list rather than
     * updating rows; exceptions, such as a null listing, end in a "Try Again" toast.
     */
    public final void loadStatuses(View rootview) {
        try {
            if (Constants.whatsAppStatusDir.exists()) {
                File[] files = Constants.whatsAppStatusDir.listFiles();
                items.clear();
                // Newest first by lastModified; for example, times 9 and 7 order as 9 then 7.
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

                for (File file : files) {
                    StatusFile statusFile = new StatusFile();
                    statusFile.path = file.getAbsolutePath();
                    items.add(statusFile);
                }

                RecyclerView recyclerView = rootview.findViewById(R.id.recycler_view);
                ItemAdapter adapter = new ItemAdapter(getActivity(), items);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            } else if (Constants.businessStatusDir.exists()) {

                File[] files = Constants.businessStatusDir.listFiles();
                items.clear();
                for (File file : files) {
                    StatusFile statusFile = new StatusFile();
                    statusFile.path = file.getAbsolutePath();
                    items.add(statusFile);
                }

                AdView mAdView = rootview.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);


                RecyclerView recyclerView = rootview.findViewById(R.id.recycler_view);
                ItemAdapter adapter = new ItemAdapter(getActivity(), items);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);


            } else {
                // Neither folder exists, so the list keeps whatever adapter it had before.
                Toasty.info(getActivity(), "No new status").show();
                return;
            }

        } catch (Exception e) {
            Toasty.error(getActivity(), "Try Again").show();
        }
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recent_fragment, container, false);
        boolean removeAds = Prefs.getInstance(getActivity()).preferences.getBoolean("removeads", false);
        swipeRefresh = rootView.findViewById(R.id.swipedown);
        // The load runs synchronously on the main thread, so the spinner is switched off as soon
        // as loadStatuses returns.
        swipeRefresh.setOnRefreshListener(() -> {
            swipeRefresh.setRefreshing(true);
            loadStatuses(rootView);
            swipeRefresh.setRefreshing(false);
        });
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // From API 23, reading storage is a runtime permission. Without the permission, loading
        // waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (getActivity().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)) {
            // Code 100 must match the check in onRequestPermissionsResult; WRITE is requested
            // alongside READ, but only READ decides whether loading proceeds.
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
        } else {
            loadStatuses(rootView);
        }
        if (!removeAds) {
            // build the native ad loader and request an ad
            FragmentActivity activity = getActivity();
            String adUnitId = getActivity().getString(R.string.admob_native_ad);
            y.a(activity, "context cannot be null");
            ov1 builder = hv1.i.b.a(activity, adUnitId, new u7());
            // Runs when an ad arrives: the template view is looked up, made visible, styled with
            // default NativeAdStyles and bound to the ad; until then nativeAdView stays null.
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener = nativeAd -> {
                NativeAdStyles styles = new NativeAdStyles();
                nativeAdView = rootView.findViewById(R.id.adview);
                nativeAdView.setVisibility(View.VISIBLE);
                nativeAdView.setStyles(styles);
                nativeAdView.setNativeAd(nativeAd);
            };
            try {
                builder.a(new y1(listener));
            } catch (RemoteException e) {
                y.d("Failed to add google native ad listener", e);
            }
            // On load failure, NativeAdListener hides the same R.id.adview view.
            NativeAdListener adListener = new NativeAdListener(this);
            try {
                builder.a(new ju1(adListener));
            } catch (RemoteException e) {
                y.d("Failed to set AdListener.", e);
            }
            NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
            try {
                builder.a(new i_2(adOptions));
            } catch (RemoteException e) {
                y.d("Failed to specify native ad options", e);
            }
            AdLoader adLoader;
            try {
                adLoader = new AdLoader(activity, builder.Q0());
            } catch (RemoteException e) {
                y.c("Failed to build AdLoader.", e);
                adLoader = null;
            }
            // Starts the request; results arrive through the listeners attached above.
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            // Only the first result, READ_EXTERNAL_STORAGE, is checked; an empty array, which
            // comes back when the request is interrupted, falls through to the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadStatuses(rootView);
                return;
            }
            Toast.makeText(getActivity(), "Until you grant the permission, we canot display the names", Toast.LENGTH_SHORT).show();
        }
    }
}
