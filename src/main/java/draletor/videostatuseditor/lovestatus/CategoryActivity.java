/*
 * Runs the app's home screen. On start it checks connectivity and, if online, loads the category
 * list from the API into a three-column grid; if offline it shows a Lottie animation instead. A
 * popup menu opens the album screen or starts share, rate and privacy intents, and another button
 * opens an external profile link. The gift button builds a dialog and requests an ad list, then
 * drops the first two entries and shows the dialog only once the response arrives. Both requests
 * send the stored access token and app id, and their results go into static lists that outlive the
 * instance.
 */
package draletor.videostatuseditor.lovestatus;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import draletor.videostatuseditor.lovestatus.Retrofit.APIClientSwag;
import draletor.videostatuseditor.lovestatus.Retrofit.SWCategory_Img;
import draletor.videostatuseditor.lovestatus.Retrofit.SwCategory_Model;
import draletor.videostatuseditor.lovestatus.Retrofit.Swhomeadd_Model;
import draletor.videostatuseditor.lovestatus.Retrofit.add_home_Resp;
import draletor.videostatuseditor.lovestatus.download.Utils;
import draletor.videostatuseditor.lovestatus.utils.SharedUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryActivity extends AppCompatActivity {
    public RecyclerView all_category;
    public LinearLayout no_data, progressLayout;
    public LottieAnimationView animationView;
    public ImageView giftButton;
    public Dialog adDialog;
    /**
     * Static, so the list filled by getAdsApi is shared across instances; each fetch replaces it
     * with a new empty list before the request is sent.
     */
    public static ArrayList<Swhomeadd_Model> homeAddList;

    /**
     * Holds the last ad response body; it is set only when a response carries a body.
     */
    public add_home_Resp adHomeResponse;
    public ProgressDialog progressDialog;
    public homeAdd_Adapter adapter;
    /**
     * Static copy of the last non-empty category list, assigned only when getCategory gets at
     * least one entry.
     */
    public static ArrayList<SwCategory_Model> categoryList;
    public ImageView instaButton;
    public ImageView morePopButton;

    @Override
    public void onDestroy() {
        // Closes the gift and progress dialogs, so that their windows do not outlive this screen.
        if (adDialog != null) adDialog.dismiss();
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_sw_category);
        all_category = findViewById(R.id.all_category);
        no_data = findViewById(R.id.no_data);
        animationView = findViewById(R.id.animationView);
        progressLayout = findViewById(R.id.progreee);
        morePopButton = findViewById(R.id.more_pop);
        morePopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every click, anchored to the tapped view.
                final PopupMenu popupMenu = new PopupMenu(CategoryActivity.this,v);

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each handled item returns true to mark the click as consumed; any other
                        // id returns false.
                        switch (item.getItemId()){
                            case R.id.album:
                            {
                                Intent intent=new Intent(CategoryActivity.this,AlbumActivity.class);
                                startActivity(intent);
                                return true;
                            }
                            case R.id.share_app:
                            {
                                // If starting the chooser fails, the exception is only printed and
                                // the item still counts as handled.
                                try {
                                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    String shareBody = "I’ve use this Application. Download on Google Play..\n\n";
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                                    // The link is built from the running package name, so it
                                    // always points at the listing for the installed package id.
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                                    startActivity(Intent.createChooser(sendIntent, "Share App..."));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                            case R.id.rate_app:
                            {
                                try {
                                    // Opens the store page with ACTION_VIEW; if no app can handle
                                    // it, the exception is logged and nothing else happens.
                                    Intent intent = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(
                                                    "http://play.google.com/store/apps/details?id="
                                                            + getPackageName()));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                return  true;
                            }
                            case R.id.privacy:
                            {
                                try {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/home"));
                                    startActivity(browserIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                            default: return false;

                        }

                    }
                });
                // Menu items come from the more_pro resource, so their ids must match the cases in
                // the listener above.
                popupMenu.inflate(R.menu.more_pro);
                popupMenu.show();

            }
        });

        giftButton=findViewById(R.id.ivGift);
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Adddialogue();
            }
        });

        // The category request is made only here, so starting offline leaves the grid empty with
        // the animation showing.
        if (isConnectingToInternet()) {
            animationView.setVisibility(View.GONE);
            getCategory();
        } else {
            animationView.setVisibility(View.VISIBLE);
        }
        instaButton=findViewById(R.id.iv_insta);
        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String instaurl="https://social.example/profile";
                Uri u = Uri.parse(instaurl);
                // Only ActivityNotFoundException is caught, which is raised when no installed app
                // can handle the view intent.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, u));
                }catch (ActivityNotFoundException e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Each tap creates a fresh dialog and replaces the adDialog reference; the dialog is filled
     * and shown only from getAdsApi's callback, so when offline it is built but never shown.
     */
    private void Adddialogue() {
        adDialog = new Dialog(CategoryActivity.this);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent because the dialog supplies its own window; the lint warning
        // for that is suppressed.
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_gift, null);
        RecyclerView addList=dialogView.findViewById(R.id.addlist);
        adDialog.setContentView(dialogView);
        if (isConnectingToInternet()) {
            getAdsApi(addList);
        }
        else {
            Toast.makeText(CategoryActivity.this, "Please Connect to Internet.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the given dialog list with ads, blocking the screen with a non-cancelable progress
     * dialog until the callback dismisses it.
     */
    private void getAdsApi(RecyclerView recyclerView) {
        Map<String, String> params = new HashMap<>();
        // These entries are passed as a map to the interface method together with the app id.
        params.put("Content-Type", "application/x-www-form-urlencoded");
        params.put("Authorization", SharedUtils.getPref(Utils.Access_Token));
        progressDialog = new ProgressDialog(CategoryActivity.this);
        // Showing a dialog while the activity is finishing can throw a window token error, so the
        // progress dialog is not shown then.
        if (!isFinishing()) {
            progressDialog.setMessage("Fetching Data");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        Call<add_home_Resp> getAds = APIClientSwag.getInterface().get_adds(params, Utils.appId);
        homeAddList=new ArrayList<>();
        getAds.enqueue(new Callback<add_home_Resp>() {
            @Override
            public void onResponse(@NonNull Call<add_home_Resp> call, @NonNull Response<add_home_Resp> response) {
                if (response.body() != null) {
                    adHomeResponse = response.body();
                    progressDialog.dismiss();
                    // Example: five entries give homeAddList the entries at indexes 2, 3 and 4 and
                    // the dialog is shown; two or fewer entries leave the list empty and end in
                    // the toast below.
                    if (adHomeResponse != null && adHomeResponse.getData() != null && adHomeResponse.getData().size() != 0)
                    {
                        // the first two entries are not listed in the dialog
                        for (int i = 0; i <adHomeResponse.getData().size() ; i++) {
                            if (i>=2){
                                homeAddList.add(adHomeResponse.getData().get(i));
                            }
                        }

                        // Only with more than two entries does anything remain after the first two
                        // are skipped.
                        if (adHomeResponse.getData().size()>2){
                            adapter = new homeAdd_Adapter(CategoryActivity.this, homeAddList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(CategoryActivity.this, LinearLayoutManager.VERTICAL, false));
                            recyclerView.setAdapter(adapter);
                            // The callback can arrive after the activity is destroyed, when
                            // showing the dialog would fail.
                            if (!isDestroyed()) {
                                adDialog.show();
                            }
                        }
                        else {
                            adDialog.dismiss();
                            progressDialog.dismiss();
                            Toast.makeText(CategoryActivity.this, "No data available.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The progress dialog was already dismissed above, so only the toast is
                        // needed here.
                        Toast.makeText(CategoryActivity.this, "No data available.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(CategoryActivity.this, "No data available.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<add_home_Resp> call, @NonNull Throwable t) {
                // Covers network or conversion failures; the throwable's message is shown as is.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Loads the categories, showing the progress layout until the callback hides it in every
     * outcome.
     */
    private void getCategory() {
        progressLayout.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/x-www-form-urlencoded");
        map.put("Authorization", SharedUtils.getPref(Utils.Access_Token));

        Call<SWCategory_Img> categoryCall = APIClientSwag.getInterface().get_all_Category(map, Utils.appId);
        categoryCall.enqueue(new Callback<SWCategory_Img>() {
            @Override
            public void onResponse(@NonNull Call<SWCategory_Img> call, @NonNull Response<SWCategory_Img> response) {
                SWCategory_Img categoryResponse = response.body();
                // A missing body, missing list or empty list all count as no data.
                if (categoryResponse != null && categoryResponse.getReportData() != null && categoryResponse.getReportData().size() != 0) {
                    categoryList = categoryResponse.getReportData();
                    no_data.setVisibility(View.GONE);
                    SwCategory_Adapter categoryAdapter = new SwCategory_Adapter(CategoryActivity.this, categoryResponse.getReportData());
                    // Three columns per row, scrolling vertically, without reversed order.
                    all_category.setLayoutManager(new GridLayoutManager(CategoryActivity.this, 3, GridLayoutManager.VERTICAL, false));
                    all_category.setAdapter(categoryAdapter);
                    progressLayout.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SWCategory_Img> call, @NonNull Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                progressLayout.setVisibility(View.GONE);
            }
        });
    }
    private boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network, which counts as offline.
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();

    }
    /**
     * Set on the first back press and cleared by a delayed runnable two seconds later.
     */
    public boolean exitPressed=false;

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms reaches super and closes the screen; otherwise the flag is
        // set and its reset is scheduled.
        if (exitPressed){
            super.onBackPressed();
        }else {
            exitPressed=true;
            Toast.makeText(CategoryActivity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // A Handler built without a looper binds to the current thread's looper, which here is
            // the main thread that delivers back presses.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPressed = false;
                }
            }, 2 * 1000);
        }
    }
}
