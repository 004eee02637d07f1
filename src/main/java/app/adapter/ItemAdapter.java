/*
 * Shows status files as circular thumbnails in a RecyclerView and opens the tapped one. Images go
 * to ImageActivity with the full list and position, and videos go to VideoPlayerActivity with just
 * the path. There is no ad gating, so every tap opens directly. Glide loads thumbnails from a
 * FileProvider content URI on Android N and later, or from a plain file URI before that.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.status.StatusFile;

import com.bumptech.glide.Glide;

import com.talratro.statussaverapp.R;
import com.talratro.statussaverapp.ui.ImageActivity;
import com.talratro.statussaverapp.ui.VideoPlayerActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<StatusFile> statuses;

    public ItemAdapter(Context context, ArrayList<StatusFile> statuses) {
        this.context = context;
        this.statuses = statuses;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public CircleImageView thumbnail;

        public ItemHolder(final View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is read at click time, so it gives the holder's current position rather
                    // than the one it was bound with. Files with other extensions are ignored.
                    if (statuses.get(getAdapterPosition()).path.endsWith(".jpg")) {
                        // The whole list goes in as a Serializable extra along with the index, so
                        // the image screen can start at the tapped item and page from there.
                        context.startActivity(new Intent(context, ImageActivity.class)
                                .putExtra("list", statuses)
                                .putExtra("position", getAdapterPosition()));
                    } else if (statuses.get(getAdapterPosition()).path.endsWith(".mp4") || statuses.get(getAdapterPosition()).path.endsWith(".3gp")) {
                        // Only the path is sent for videos; the player does not receive the list.
                        context.startActivity(new Intent(context, VideoPlayerActivity.class)
                                .putExtra("path", statuses.get(getAdapterPosition()).path));
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder imageHolder = (ItemHolder) holder;
        File file = new File(statuses.get(position).path);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Needs a provider declared with the authority "<package>.provider" whose paths
            // include this file, or getUriForFile throws IllegalArgumentException.
            contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        Glide.with(context).load(contentUri).into(imageHolder.thumbnail);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that item_row's layout params are applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public int getItemCount() {
        return statuses != null ? statuses.size() : 0;
    }
}
