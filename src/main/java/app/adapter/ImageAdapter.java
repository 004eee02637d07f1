/*
 * Backs a RecyclerView of status files: it loads each thumbnail with Glide and opens the tapped
 * file in an image or video screen. Clicks and the interstitial ad share state. A click records
 * pendingAdPosition, and when a shown ad is closed, the listener opens that position through
 * openItem. The "removeads" preference is read once in the constructor and turns the ad path off.
 * In viewer mode, clicks skip the ad entirely.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.status.Constants;
import app.status.StatusFile;
import app.prefs.Prefs;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.talratro.statussaverapp.R;
import com.talratro.statussaverapp.ui.DownloadedVideoActivity;
import com.talratro.statussaverapp.ui.ImageActivity;
import com.talratro.statussaverapp.ui.ImageViewActivity;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<StatusFile> statuses;
    /**
     * Read once at construction, so changing the preference later has no effect on an adapter that
     * already exists.
     */
    public final boolean adsRemoved;
    public final InterstitialAd interstitialAd;
    public int pendingAdPosition;
    /**
     * Set from the isGrid argument. It picks ImageViewActivity over ImageActivity for images and
     * makes clicks bypass the ad logic.
     */
    public boolean openInViewer = false;
    /**
     * Counts clicks that went through the ad path and is compared with Constants.adInterval to
     * decide when an ad is tried.
     */
    public int clickCount = 0;

    public ImageAdapter(Context context, ArrayList<StatusFile> statuses, boolean isGrid) {
        this.context = context;
        this.statuses = statuses;
        this.openInViewer = isGrid;
        Prefs.getInstance(context);
        this.adsRemoved = Prefs.instance.preferences.getBoolean("removeads", false);
        // The ad object is created and given its unit id even when ads are removed. It is only
        // loaded and given a close listener otherwise.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstital_imageactivity));
        if (!this.adsRemoved) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // A fresh request is made after each close because an interstitial shows only
                    // once per load. The tapped item is opened only after the ad goes away.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    openItem(ImageAdapter.this, pendingAdPosition);
                }
            });
        }
    }

    /**
     * Dispatches on the file extension, case-sensitively. ".jpg" passes the whole list plus the
     * position so the image screen can page through it. ".mp4" and ".3gp" pass only the path. Any
     * other ending, such as "a.JPG", opens nothing.
     */
    public static void openItem(ImageAdapter adapter, int position) {
        Intent intent;
        StatusFile statusFile = adapter.statuses.get(position);
        if (statusFile.path.endsWith(".jpg")) {
            if (adapter.openInViewer) {
                intent = new Intent(adapter.context, ImageViewActivity.class);
            } else {
                intent = new Intent(adapter.context, ImageActivity.class);
            }
            intent.putExtra("list", adapter.statuses)
                    .putExtra("position", position);
            adapter.context.startActivity(intent);
        } else if (statusFile.path.endsWith(".mp4") || statusFile.path.endsWith(".3gp")) {
            intent = new Intent(adapter.context, DownloadedVideoActivity.class);
            intent.putExtra("path", adapter.statuses.get(position).path);
            adapter.context.startActivity(intent);
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ImageHolder(final View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before any branch so that, if this click shows the ad, onAdClosed
                    // opens this same item.
                    pendingAdPosition = getAdapterPosition();
                    int position;
                    if (openInViewer) {
                        position = pendingAdPosition;
                    } else {
                        if (!adsRemoved) {
                            // Every adInterval-th click shows the interstitial; the item opens once it is closed
                            if (clickCount % Constants.adInterval == 0) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    openItem(ImageAdapter.this, getAdapterPosition());
                                }
                            } else {
                                openItem(ImageAdapter.this, getAdapterPosition());
                            }
                            // Incremented even when the item opened without an ad, so ad attempts
                            // follow the click count rather than ads actually shown. The return
                            // skips the openItem at the end, which would otherwise open the item a
                            // second time.
                            clickCount++;
                            return;
                        }
                        position = getAdapterPosition();
                    }
                    openItem(ImageAdapter.this, position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        File file = new File(statuses.get(position).path);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile needs a provider declared with the authority "<package>.provider"
            // whose paths cover this file. Otherwise it throws IllegalArgumentException.
            contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        Glide.with(context).load(contentUri).into(imageHolder.thumbnail);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_row, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        return statuses != null ? statuses.size() : 0;
    }
}
