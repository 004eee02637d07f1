/*
 * Shows status videos as a thumbnail grid and opens the tapped one in a player activity, with an
 * interstitial ad in front of some taps. The holder's click listener stores the position in
 * lastClicked and then either calls openVideo at once or shows the interstitial. When that ad
 * closes, onAdClosed calls openVideo with lastClicked. The downloaded flag picks the target
 * activity and skips ads, and the stored removeads preference also skips them.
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

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.prefs.Prefs;
import app.status.Constants;
import app.status.StatusFile;

import com.talratro.statussaverapp.R;
import com.talratro.statussaverapp.ui.DownloadedVideoActivity;
import com.talratro.statussaverapp.ui.VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    /**
     * Only requested and given its close listener when ads are not removed; clicks check
     * adsRemoved before touching it.
     */
    public final InterstitialAd interstitialAd;
    public Context context;
    public ArrayList<StatusFile> videos;
    public boolean downloaded= false;
    /**
     * Counts taps that reach the ad logic; downloaded and ads-removed taps leave it unchanged.
     */
    public int adCounter =0;
    public final boolean adsRemoved;
    /**
     * Written on every tap before any branch, so the video opened after the ad closes is the one
     * that was tapped.
     */
    public int lastClicked=0;




    public VideoAdapter(Context context, ArrayList<StatusFile> videos,boolean downloaded) {
        this.context = context;
        this.videos = videos;
        this.downloaded = downloaded;
        adsRemoved = Prefs.getInstance(context).preferences.getBoolean("removeads", false);
        interstitialAd =   new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstital_videoadapter));

        if (!adsRemoved) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // reload the interstitial, then open the video that was clicked
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                        VideoAdapter.openVideo(VideoAdapter.this,lastClicked);

                }

            });
        }
    }




    @Override
    public void onBindViewHolder(VideoViewHolder videoViewHolder, int i) {
        File file = new File(videos.get(i).path);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        // Glide loads the file behind the Uri into the row's ImageView as its thumbnail.
        Glide.with(context).load(uri).into(videoViewHolder.thumbnail);

    }


    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public VideoViewHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.image);

            thumbnail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    lastClicked =  getAdapterPosition();


                    if (downloaded) {
                        openVideo(VideoAdapter.this, lastClicked);
                        return;
                    }


                    if (adsRemoved) {
                        openVideo(VideoAdapter.this, getAdapterPosition());

                        return;

                    }
                    // show the interstitial every adInterval clicks, otherwise open the video directly
                    if (adCounter % Constants.adInterval == 0) {
                        // Reached when the counter is 0, adInterval, 2 × adInterval and so on.
                        // With an interval of 3, that is the first, fourth and seventh tap.
                        // adInterval must be nonzero for the modulo. When interstitialAd.isLoaded() is
                        // false, the video opens directly.
                        if (interstitialAd.isLoaded()) {


                            // The video is not opened here; onAdClosed opens it from lastClicked
                            // once the ad is dismissed.
                            interstitialAd.show();
                        } else {
                            openVideo(VideoAdapter.this, getAdapterPosition());
                        }
                    } else {
                        openVideo(VideoAdapter.this, getAdapterPosition());
                    }
                    // Runs after every non-downloaded, ads-on tap, whether the ad showed, was not
                    // loaded or was skipped by the modulo.
                    adCounter++;
                }
            });
        }
    }

    /**
     * Static so that the ad listener and the holder can both call it; the downloaded flag picks
     * DownloadedVideoActivity or VideoPlayerActivity, and the item's path goes in the "path"
     * extra.
     */
    public static void openVideo(VideoAdapter videoAdapter, int adapterPosition) {
        Context context;
        Intent i;
        if (videoAdapter.downloaded) {
            context = videoAdapter.context;
            i = new Intent(context, DownloadedVideoActivity.class);
        } else {
            context = videoAdapter.context;
            i = new Intent(context, VideoPlayerActivity.class);
        }
        context.startActivity(i.putExtra("path", videoAdapter.videos.get(adapterPosition).path));
    }





    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_row, viewGroup, false);
        return new VideoViewHolder(view);
    }




    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows show.
        return videos != null ? videos.size() : 0;
    }
}
