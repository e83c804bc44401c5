/*
 * Fills a category grid from a list of category models. Each row gets a MyViewHolder whose views
 * are found once, when the holder is created. Binding sets the name, loads the image by URL with
 * Picasso and attaches a tap handler that starts SwagMainActivity for that category.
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

import draletor.videostatuseditor.lovestatus.Retrofit.SwCategory_Model;
import draletor.videostatuseditor.lovestatus.download.Utils;

/**
 * Category image and name. A tap opens the category's videos.
 */
public class SwCategory_Adapter extends RecyclerView.Adapter<SwCategory_Adapter.MyViewHolder> {
    public Context context;
    public ArrayList<SwCategory_Model> items;

    public SwCategory_Adapter(Context context, ArrayList<SwCategory_Model> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final SwCategory_Model category = items.get(position);
        holder.name.setText(category.getName());
        // The image URL uses the base02 part, e.g. image cat.jpg ends in /<base02
        // value>/21/cat.jpg. Picasso loads it in the background and replaces any earlier request
        // for the same ImageView when the holder is rebound.
        Picasso.get().load(Utils.media(Utils.BaseC02, category.getImage())).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SwagMainActivity.class);
                // The category travels under the "id" and "title" extras. category is final, so
                // each row's listener keeps its own model.
                intent.putExtra("id", category.getId());
                intent.putExtra("title", category.getName());
                context.startActivity(intent);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;

        /**
         * Finding the views once here lets later binds skip findViewById.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_cat);
            name = itemView.findViewById(R.id.tv_cat_name);
        }
    }
}
