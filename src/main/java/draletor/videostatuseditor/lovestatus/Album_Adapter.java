/*
 * Binds a list of saved file paths to a grid. getItemViewType picks the row layout from each
 * entry, so one list drives both the video rows and the ad rows. The list is kept by reference,
 * not copied, so later changes by the caller show once the adapter is notified.
 */
package draletor.videostatuseditor.lovestatus;

import android.content.Context;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Saved videos with their thumbnails. A null entry is an ad slot. A tap opens SaveVideoActivity on the file.
 */
public class Album_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_VIDEO = 0, TYPE_AD = 1;
    public Context context;
    public ArrayList<String> items;

    public Album_Adapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry picks TYPE_AD. onCreateViewHolder then inflates item_ad for it, and
        // onBindViewHolder leaves it unbound.
        return items.get(position) == null ? TYPE_AD : TYPE_VIDEO;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_AD ? R.layout.item_ad : R.layout.item_video, parent, false);
        // An empty anonymous holder is enough because onBindViewHolder looks up its views by id on
        // every bind instead of caching them.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final String path = items.get(position);
        // Ad slots have no title or thumbnail to fill, so binding stops here.
        if (path == null) {
            return;
        }
        ImageView thumb = holder.itemView.findViewById(R.id.iv_thumb);
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        // The title is the bare file name, e.g. a path ending in /Love Status/a.mp4 shows a.mp4.
        title.setText(new File(path).getName());
        // The thumbnail is decoded from the file at each bind. A file that cannot be read gives a
        // null bitmap.
        thumb.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SaveVideoActivity.class);
                // The path goes under the "videourl" key. It is final, so each row's listener
                // keeps its own path.
                intent.putExtra("videourl", path);
                context.startActivity(intent);
            }
        });
    }
}
