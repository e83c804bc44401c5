/*
 * Binds a list of video models to a grid, with null entries as ad rows. Each row finds its views
 * by id at every bind and loads its thumbnail with Picasso. The adapter makes one
 * Base_am_interstial_new and reuses it for every tap, and both listener outcomes lead to the same
 * preview screen.
 */
package draletor.videostatuseditor.lovestatus;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import draletor.videostatuseditor.lovestatus.Retrofit.SwVideo_Model;
import draletor.videostatuseditor.lovestatus.download.Utils;

/**
 * Video thumbnails of a category. A null entry is an ad slot. A tap keeps the video for SwPreviewVideo_Activity
 * and opens it through the interstitial.
 */
public class SwVideo_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_VIDEO = 0, TYPE_AD = 1;
    public Context context;
    public ArrayList<SwVideo_Model> items;
    public Base_am_interstial_new interstialNew;

    public SwVideo_Adapter(Context context, ArrayList<SwVideo_Model> items) {
        this.context = context;
        this.items = items;
        // Made once here, so all taps in this list share one interstitial helper.
        interstialNew = new Base_am_interstial_new(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes a TYPE_AD row, inflated from item_ad and left unbound.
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
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SwVideo_Model video = items.get(position);
        if (video == null) {
            // Ad rows have no title or thumbnail to fill.
            return;
        }
        ImageView thumb = holder.itemView.findViewById(R.id.iv_thumb);
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        title.setText(video.getTitle());
        // The thumbnail URL uses the base03 part, e.g. thumb t.jpg ends in /<base03
        // value>/21/t.jpg. The preview screen uses the same part for the video file.
        Picasso.get().load(Utils.media(Utils.BaseV03, video.getThumb())).into(thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is handed over through a static field before the ad shows, because the
                // preview screen reads it in onCreate instead of from intent extras.
                SwPreviewVideo_Activity.video = video;
                interstialNew.ShowInterstial(new SwInterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        // Both outcomes start the preview, so the video opens whichever callback
                        // the helper reports.
                        context.startActivity(new Intent(context, SwPreviewVideo_Activity.class));
                    }

                    @Override
                    public void onAdFailedClick() {
                        context.startActivity(new Intent(context, SwPreviewVideo_Activity.class));
                    }
                });
            }
        });
    }
}
