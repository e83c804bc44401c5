/*
 * Binds the promoted-app entries that TutorialActivity fetched into RecyclerView rows, each
 * showing a title, a description, an icon and an install button. The icon URL is built from a
 * fixed prefix, path segments that loginapi stored in preferences, and the entry's icon name.
 * Icons therefore only load after login has succeeded.
 */
package draletor.videostatuseditor.lovestatus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import draletor.videostatuseditor.lovestatus.Retrofit.Swhomeadd_Model;
import draletor.videostatuseditor.lovestatus.download.Utils;
import draletor.videostatuseditor.lovestatus.utils.SharedUtils;

public class homeAdd_Adapter extends RecyclerView.Adapter<homeAdd_Adapter.MyViewHolder> {
    public Context context;
    public ArrayList<Swhomeadd_Model> items;
    public String tag;

    private boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return (activeNetwork != null) && (activeNetwork.isConnected());
    }

    /**
     * Keeps the caller's list itself, so the row count follows homeAds, which holds at most two
     * entries.
     */
    public homeAdd_Adapter(Context context, ArrayList<Swhomeadd_Model> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Captured by the click listener below, so each row opens its own entry's URL.
        Swhomeadd_Model MyListData = items.get(position);
        holder.title.setText(MyListData.getAdtitle());
        holder.description.setText(MyListData.getAddes());
        // Concatenates prefix, Mainbase, BaseU01, BaseA04, appId and icon name with slashes after
        // the prefix: segments a, b and c, appId 7 and icon x.png give the prefix followed by
        // a/b/c/7/x.png. Picasso then decodes the image to at most 2048 by 1600 and does not
        // enlarge smaller images.
        Picasso.get().load(Utils.imagevideourl + SharedUtils.getPref(Utils.Mainbase) + "/" + SharedUtils.getPref(Utils.BaseU01) + "/" + SharedUtils.getPref(Utils.BaseA04) + "/" + Utils.appId + "/" + MyListData.getAdsicon()).resize(2048, 1600).onlyScaleDown().into(holder.icon);
        // A new listener is set on every bind because holders are reused for other positions.
        holder.installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Failures such as no app handling the URL are caught and only logged.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyListData.getAdsurl())));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.native_164, viewGroup, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title, description;
        public AppCompatButton installButton;
        public RelativeLayout subCat;
        public View divider;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_ads_icon);
            this.title = itemView.findViewById(R.id.iv_ads_title);
            this.description = itemView.findViewById(R.id.iv_ads_description);
            installButton = itemView.findViewById(R.id.iv_ads_install);
            subCat = itemView.findViewById(R.id.sub_cat);
            divider = itemView.findViewById(R.id.view);
        }
    }
}
