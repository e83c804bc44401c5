/*
 * Shows one category's videos in a two-column staggered grid, with banner and interstitial ads
 * around it. The first page loads on create and further pages load on scroll. getVideos builds
 * videoList, videoAdapter and the scroll listener; getVideosmore then appends to that same list
 * and adapter, sending the page in nextPage and every ids segment gathered so far, so a first page
 * must have loaded before any later one. The gift button fetches a remote ad list and shows the
 * entries after the first two in a dialog. getdialogue builds a prompt from the first remote entry
 * and shows it when its type is "update" and its version name differs from the installed one.
 * Requests send form-encoded headers and, except in getdialogue, the stored access token, and the
 * Retrofit callbacks update views directly.
 */
package draletor.videostatuseditor.lovestatus;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import draletor.videostatuseditor.lovestatus.Retrofit.APIClientSwag;
import draletor.videostatuseditor.lovestatus.Retrofit.SWCategory_Img;
import draletor.videostatuseditor.lovestatus.Retrofit.SwCat_Video_Resp;
import draletor.videostatuseditor.lovestatus.Retrofit.SwCategory_Model;
import draletor.videostatuseditor.lovestatus.Retrofit.SwVideo_Model;
import draletor.videostatuseditor.lovestatus.Retrofit.Swhomeadd_Model;
import draletor.videostatuseditor.lovestatus.Retrofit.Swmydialgue_Img;
import draletor.videostatuseditor.lovestatus.Retrofit.Swmydialgue_Model;
import draletor.videostatuseditor.lovestatus.Retrofit.add_home_Resp;
import draletor.videostatuseditor.lovestatus.download.Utils;
import draletor.videostatuseditor.lovestatus.utils.SharedUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwagMainActivity extends AppCompatActivity {

    public static final String TAG = "SwagMainActivity";
    /**
     * Each screen keeps its own. onCreate resets it; each loaded page appends one
     * "|"-terminated segment, e.g. "a|b|" after two pages.
     */
    public StringBuilder ids;
    /**
     * Created in onCreate and replaced on every successful first-page load; the endless-scroll
     * listener is built around whichever instance is current at that time.
     */
    public StaggeredGridLayoutManager staggeredGridLayoutManager;
    public RelativeLayout adContainer;
    public RelativeLayout rnl_googleBanner;
    /**
     * Shown when a banner fails and hidden when one loads; both the Google and the Facebook banner
     * paths toggle it.
     */
    public TextView advertiseText;
    public ImageView moreButton;
    /**
     * Visible only while the first-page request is pending; both getVideos callbacks hide it.
     */
    public LinearLayout progressLayout;
    /**
     * Shared by getCategory and getVideos, so whichever response arrives last decides whether it
     * shows.
     */
    public LinearLayout no_data;
    /**
     * Visible while a load-more request is pending; each getVideosmore callback path hides it
     * again.
     */
    public FrameLayout loadingFrame;
    /**
     * Videos in display order with a null slot before every fifth item of a page, e.g. a 12-item
     * page becomes items 0-4, null, 5-9, null, 10-11, which is 14 entries. getVideos rebuilds it
     * and getVideosmore appends to it.
     */
    public ArrayList<SwVideo_Model> videoList;
    public Base_am_interstial_new interstialNew;
    public SwVideo_Adapter videoAdapter;
    public RecyclerView all_videos, all_category;
    public boolean isLoading;
    public ProgressBar loadMoreProgress;
    /**
     * Page to request next: "1" for the first request, then the server's next_page value; "0" or
     * null stops further load-more requests.
     */
    public String nextPage = "1";
    /**
     * selectedCat is the category id from the launching intent, and it is null if that extra is
     * absent.
     */
    public String selectedCat, selectedAds;
    public TextView txtCatTitle;
    public static String googleBanner;
    public RecyclerView sub_category;
    public ImageView instaButton, giftButton;
    public LottieAnimationView animationView;
    public homeAdd_Adapter homeAddAdapter;
    public add_home_Resp addHomeResponse;
    public ProgressDialog progressDialog;
    /**
     * Set by getCategory to the latest non-empty category list; being static, it outlives this
     * activity instance.
     */
    public static ArrayList<SwCategory_Model> categoryList;
    /**
     * Replaced with a new list on each getAdsApi call and filled only from entries after the first
     * two.
     */
    public static ArrayList<Swhomeadd_Model> homeAddList;
    /**
     * Rebuilt on every gift tap, and shown only once the fetched ad list has more than two
     * entries.
     */
    public Dialog giftDialog;
    public AdView adView;
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    public com.facebook.ads.InterstitialAd fInterstitialAd;


    /**
     * Builds a fresh gift dialog around the ad list view but does not show it; getAdsApi shows it
     * after its data arrives. Offline, only a toast appears and the dialog stays hidden.
     */
    private void Adddialogue() {
        giftDialog = new Dialog(this);
        giftDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogLayout = inflater.inflate(R.layout.dialog_gift, null);
        RecyclerView addlist = dialogLayout.findViewById(R.id.addlist);
        giftDialog.setContentView(dialogLayout);


        if (isConnectingToInternet()) {

            getAdsApi(addlist);

        } else {
            Toast.makeText(this, "Please Connect to Internet.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Order matters here: load_banner and the findViewById calls need setContentView first, and
     * ids and selectedCat must be set before getVideos, whose response appends to ids and whose
     * load-more path reads selectedCat.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interstitial objects need no layout, so they start loading before the content view
        // is set.
        loadinterstialAd();
        fInterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_intrestritial));
        fInterstitialAd.loadAd();
        setContentView(R.layout.main_activity);
        // Keeps the screen on for as long as this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ids = new StringBuilder();
        adContainer = findViewById(R.id.banner_container);
        loadingFrame = findViewById(R.id.frame_loading);
        loadMoreProgress = findViewById(R.id.progress_load_more);
        txtCatTitle = findViewById(R.id.txtCatTitle);
        // Selecting the view lets its text scroll if the layout gives it marquee ellipsizing.
        txtCatTitle.setSelected(true);
        // Read later by the load-more path in place of the id argument.
        selectedCat = getIntent().getStringExtra("id");
        // A missing title extra gives null, which TextView shows as empty text.
        String categoryTitle = getIntent().getStringExtra("title");
        txtCatTitle.setText(categoryTitle);

        // Also stores rnl_googleBanner, which onDestroy reads, so this call has to run in
        // onCreate.
        load_banner(getResources().getString(R.string.admob_banner));

        SwAdmob_Utils.LoadFbIntrestitialAds(this,getResources().getString(R.string.fb_intrestritial));

        PermissionUtils.checkPermissionsGranted(this);
        // A policy built with no detections enabled replaces any earlier VM policy, so no VM
        // violations are reported for this process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Copies the bundled blank image into the cache directory each time the screen is created,
        // overwriting any earlier copy.
        copyFile("blankimage.jpg");
        instaButton = findViewById(R.id.iv_insta);
        // Opens a fixed profile page in whatever app handles ACTION_VIEW; if no app does, the
        // exception is printed and nothing else happens.
        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("https://www.instagram.com/sample.profile/");

                // Create Intent object
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                // Start the Intent
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
        });


        moreButton = findViewById(R.id.more_pop);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the inherited back handling directly; the class's own onBackPressed only
                // forwards to super, so the result matches pressing back.
                SwagMainActivity.super.onBackPressed();
            }
        });

        giftButton = findViewById(R.id.ivGift);

        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Adddialogue();
            }
        });


        animationView = findViewById(R.id.animationView);
        progressLayout = findViewById(R.id.progreee);
        no_data = findViewById(R.id.no_data);
        all_videos = findViewById(R.id.all_videos);
        all_category = findViewById(R.id.all_category);
        // Gives the grid a layout manager before any data arrives; with GAP_HANDLING_NONE items
        // are not moved to fill gaps. getVideos swaps in a new manager with the same settings when
        // the first page loads.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        all_videos.setLayoutManager(staggeredGridLayoutManager);
        all_videos.setHasFixedSize(false);


        // Offline, only the animation is shown and no video request is made; online, the first
        // page is requested at once.
        if (isConnectingToInternet()) {
            animationView.setVisibility(View.GONE);
            getVideos(selectedCat);
        } else {
            animationView.setVisibility(View.VISIBLE);
        }

        // Runs whether or not a network is present; a failed request leaves no trace because its
        // failure callback is empty.
        getdialogue();

        sub_category = findViewById(R.id.sub_category);
    }

    /**
     * Copies an asset into getCacheDir() under the same name. Any exception, such as a missing
     * asset, ends the copy, and it is dropped because the string from e.getMessage() is not used.
     */
    private void copyFile(String filename) {
        AssetManager assetManager = getAssets();
        try {
            InputStream in = assetManager.open(filename);
            String newFileName = getCacheDir() + "/" + filename;
            OutputStream out = new FileOutputStream(newFileName);
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream and may return fewer bytes than the buffer holds,
            // so only the bytes read are written; a 2500-byte asset goes out as 1024, 1024 and
            // 452.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Creates the Google interstitial for the ad unit in R.string.admob_init and starts loading
     * it; nothing in this method shows it.
     */
    public void loadinterstialAd(){

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_init));

        mInterstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("FCDEC1BE76E1E2CCE0AB6E53BFF1A888")
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("BA6A84BD72156920C1097A8901E6C712")
                .addTestDevice("5F24FF91391A29CE6D7855DCCE2C524B")
                .addTestDevice("9BE8707E2ED2397AC39B743D41D8CCFF")
                .build());
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fetches the remote ad list for the gift dialog while a blocking progress dialog is up.
     * Entries at index 0 and 1 are skipped, so five entries give a list of three (indices 2-4),
     * while one or two entries close the gift dialog and toast instead.
     */
    private void getAdsApi(RecyclerView addlist) {

        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/x-www-form-urlencoded");
        header.put("Authorization", SharedUtils.getPref(Utils.Access_Token));

        // this is the progress dialog
        progressDialog = new ProgressDialog(this);
// and its description
        if (!isFinishing()) {
            progressDialog.setMessage("Fetching Data");
// make it indeterminate, the dialog will show up and will animate itself
            progressDialog.setIndeterminate(true);
            // Non-cancelable, so back cannot close it; every callback path below dismisses it.
            progressDialog.setCancelable(false);
// here we show it
            progressDialog.show();
        }


        // Authorization comes from the stored access-token preference.
        Call<add_home_Resp> advertisementCall = APIClientSwag.getInterface().get_adds(header, Utils.appId);
        // A new list is assigned before the call, so entries from an earlier tap are not carried
        // over.
        homeAddList = new ArrayList<>();
        advertisementCall.enqueue(new Callback<add_home_Resp>() {
            @Override
            public void onFailure(Call<add_home_Resp> call, Throwable t) {
                // On failure the gift dialog stays hidden and only the error message is toasted.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<add_home_Resp> call, Response<add_home_Resp> response) {

                if (response.body() != null) {
                    addHomeResponse = response.body();
                    progressDialog.dismiss();
                    // A null or empty data list only toasts: the progress dialog was already
                    // dismissed above and the gift dialog is not shown.
                    if (addHomeResponse != null && addHomeResponse.getData() != null && addHomeResponse.getData().size() != 0) {
                        for (int i = 0; i < addHomeResponse.getData().size(); i++) {
                            // Indices 0 and 1 are left out of the dialog list.
                            if (i >= 2 ){
                                homeAddList.add(addHomeResponse.getData().get(i));
                            }
                        }
                        // More than two entries means at least one entry remains after the skip.
                        if ( addHomeResponse.getData().size()> 2 ) {
                            homeAddAdapter = new homeAdd_Adapter(SwagMainActivity.this, homeAddList);
                            addlist.setLayoutManager(new LinearLayoutManager(SwagMainActivity.this, RecyclerView.VERTICAL, false));
                            addlist.setAdapter(homeAddAdapter);

                            // The gift dialog is not shown once the activity has been destroyed.
                            if (!isDestroyed()) {
                                giftDialog.show();
                            }
                        }else {
                            giftDialog.dismiss();
                            progressDialog.dismiss();
                            Toast.makeText(SwagMainActivity.this, "No data available.", Toast.LENGTH_SHORT).show();

                        }
                    }
                    else {
                        Toast.makeText(SwagMainActivity.this, "No data available.", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // A null body, such as from an error response, dismisses the progress dialog
                    // and toasts.
                    progressDialog.dismiss();
                    Toast.makeText(SwagMainActivity.this, "No data available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads categories into all_category as one horizontal row (a one-span horizontal grid) and
     * keeps them in the static categoryList; an empty or missing list shows no_data instead.
     */
    private void getCategory() {

        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/x-www-form-urlencoded");
        header.put("Authorization", SharedUtils.getPref(Utils.Access_Token));

        APIClientSwag.getInterface().get_all_Category(header, Utils.appId).enqueue(new Callback<SWCategory_Img>() {
            @Override
            public void onResponse(Call<SWCategory_Img> call, Response<SWCategory_Img> response) {
                SWCategory_Img respData = response.body();
                if (respData != null && respData.getReportData() != null && respData.getReportData().size() != 0) {

                    categoryList = respData.getReportData();
                    no_data.setVisibility(View.GONE);

                    SwCategory_Adapter category_adapter = new SwCategory_Adapter(SwagMainActivity.this, respData.getReportData());
                    all_category.setLayoutManager(new GridLayoutManager(SwagMainActivity.this, 1, RecyclerView.HORIZONTAL, false));
                    all_category.setAdapter(category_adapter);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<SWCategory_Img> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Fetches the app-prompt entries without an Authorization header and builds a dialog from the
     * first entry. The dialog is built for every non-empty response but shown only for type
     * "update" with a differing version name.
     */
    private void getdialogue() {

        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/x-www-form-urlencoded");

        APIClientSwag.getInterface().get_all_mydialgue(header, Utils.appId).enqueue(new Callback<Swmydialgue_Img>() {
                    @Override
                    public void onResponse(Call<Swmydialgue_Img> call, Response<Swmydialgue_Img> response) {
                        Swmydialgue_Img respData = response.body();
                        if (respData != null && respData.getReportData() != null && respData.getReportData().size() != 0) {

                            ArrayList<Swmydialgue_Model> mydialguelist = respData.getReportData();

                            // Only index 0 is read; any further entries are ignored.
                            String url = mydialguelist.get(0).geticon_app();
                            String appName = mydialguelist.get(0).getname();
                            String desc = mydialguelist.get(0).getdes();
                            String playLink = mydialguelist.get(0).getpackag();
                            String must = mydialguelist.get(0).getmust();
                            String rate = mydialguelist.get(0).getwhat();
                            String newVersionName=mydialguelist.get(0).getnewversionname();
                            String type=mydialguelist.get(0).gettype();

                            final Dialog dialog = new Dialog(SwagMainActivity.this);
                            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.dialog_myads);
                            // When must is "true" in any letter case, back and outside taps cannot
                            // close the dialog. With the yes button also hidden below, only the
                            // rate button dismisses it.
                            if (must.equalsIgnoreCase("true")) {
                                dialog.setCancelable(false);
                            } else {
                                dialog.setCancelable(true);
                            }
                            ImageView adicon = dialog.findViewById(R.id.icon_ads);


                            // Glide rejects loads for a destroyed activity, so the method stops
                            // here and no dialog is shown.
                            if (isFinishing() || isDestroyed()) {

                                return;
                            } else {

                                // The logo fills the icon while the image loads and stays if the
                                // load fails.
                                RequestOptions requestOptions = new RequestOptions()
                                        .centerCrop()
                                        .placeholder(R.drawable.logo)
                                        .error(R.drawable.logo);

                                Glide.with(SwagMainActivity.this)
                                        .load(url)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .apply(requestOptions)
                                        .into(adicon);

                            }

                            TextView adtext = dialog.findViewById(R.id.appname);
                            adtext.setText(appName);
                            TextView descr = dialog.findViewById(R.id.desc);
                            descr.setText(desc);

                            Button rateButton = dialog.findViewById(R.id.rate);
                            rateButton.setText(rate);
                            rateButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens playLink with ACTION_VIEW in a new task, then closes
                                    // the dialog.
                                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(playLink));
                                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(in);
                                    dialog.dismiss();
                                }
                            });
                            Button yesButton = dialog.findViewById(R.id.yes);
                            yesButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });


                            if ("true".equalsIgnoreCase(must)) {
                                yesButton.setVisibility(View.GONE);
                            } else {
                                yesButton.setVisibility(View.VISIBLE);
                            }


                            // Stays "" if the lookup fails, so any non-empty newVersionName counts as
                            // different.
                            String installedVersion = "";
                            try {
                                installedVersion = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            // type must equal "update" exactly, case included. Version names are
                            // compared for equality, not order: installed 1.2 with remote 1.3
                            // shows the dialog, so would remote 1.1, and equal names show nothing.
                            if ("update".equals(type)) {
                                if (!installedVersion.equals(newVersionName)) {
                                    dialog.show();
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<Swmydialgue_Img> call, Throwable t) {
                    }
                });


    }

    /**
     * True only when an active network exists and reports connected; it does not check that any
     * server is reachable.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnected());
    }

    /**
     * Builds and shows the rating dialog; the empty listener discards any text submitted through
     * its form.
     */
    private void showRateDialog() {

        SwaRatingDialog ratingDialog = new SwaRatingDialog.Builder(this)
                .title("Like Swag!! Then Rate Us")
                .positiveButtonTextColor(R.color.grey_500)
                .negativeButtonTextColor(R.color.grey_500)
                .playstoreUrl("https://play.google.com/store/apps/details?id=draletor.videostatuseditor.lovestatus")
                .onRatingBarFormSumbit(new SwaRatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                    }
                }).build();

        ratingDialog.show();
    }

    @Override
    public void onDestroy() {
        // Closes this screen's dialogs and releases its ads, so that none outlives it.
        if (giftDialog != null) giftDialog.dismiss();
        if (progressDialog != null) progressDialog.dismiss();
        // Created in onCreate, so it exists by the time the activity is destroyed.
        fInterstitialAd.destroy();
        ((com.google.android.gms.ads.AdView) rnl_googleBanner.getChildAt(0)).destroy();
        // super.onDestroy runs last, after the dialogs and ad objects are released.
        super.onDestroy();
    }

    /**
     * Builds a Google banner for ad unit s, makes it the only child of rnl_googleBanner and
     * requests it. On failure only the advertise text is shown; on load the container is shown and
     * the text hidden.
     */
    private void load_banner(String s) {
        rnl_googleBanner = findViewById(R.id.rnl_googleBanner);
        advertiseText = findViewById(R.id.tv_advertise);
        com.google.android.gms.ads.AdView googlebanner = new com.google.android.gms.ads.AdView(this);
        googlebanner.setAdUnitId(s);
        // Leaves the new banner as the only child, which onDestroy relies on.
        rnl_googleBanner.removeAllViews();
        rnl_googleBanner.addView(googlebanner);
        loadBanner(googlebanner);
        googlebanner.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                advertiseText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                rnl_googleBanner.setVisibility(View.VISIBLE);
                advertiseText.setVisibility(View.GONE);
            }
        });
    }

    private void loadBanner(com.google.android.gms.ads.AdView googleBanner) {
        AdRequest addRequest = new AdRequest
                .Builder()
                .addTestDevice("5F24FF91391A29CE6D7855DCCE2C524B")
                .build();
        // The adaptive size is set before loadAd, since an AdView needs its size before it can
        // load.
        googleBanner.setAdSize(getAdSize());
        googleBanner.loadAd(addRequest);
    }

    /**
     * Converts the screen width from pixels to dp, truncated: 1080 px at density 2.75 is 392.7,
     * giving a 392 dp anchored adaptive banner for the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Adds a 50 dp Facebook banner to the given layout without clearing it, and toggles
     * advertiseText on the result, so load_banner must have set advertiseText first. The local
     * adView hides the field of the same name, which this method leaves unchanged.
     */
    public void ShowFbBannerAd(final Context context, final RelativeLayout relativeLayout) {
        AdView adView = new AdView(context, context.getString(R.string.fb_banner),
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        relativeLayout.addView(adView);
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                advertiseText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                relativeLayout.setVisibility(View.VISIBLE);
                advertiseText.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });


        SwAdmob_Utils.addTestDevide();

        // Request an ad
        adView.loadAd();
    }

    /**
     * Requests page 1 of category id with an empty ids string, then rebuilds the list, adapter,
     * layout manager and scroll listener from scratch. A non-null but empty data list still takes
     * the success branch and shows an empty grid, while a null body or null data shows no_data.
     */
    public void getVideos(String id) {
        nextPage = "1";
        progressLayout.setVisibility(View.VISIBLE);
        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/x-www-form-urlencoded");
        header.put("Authorization", SharedUtils.getPref(Utils.Access_Token));

        final Call<SwCat_Video_Resp> call = APIClientSwag.getInterface().getCat_Video(header, Utils.appId, nextPage, id, "");
        try {
            call.enqueue(new Callback<SwCat_Video_Resp>() {
                @Override
                public void onResponse(Call<SwCat_Video_Resp> call, Response<SwCat_Video_Resp> response) {
                    SwCat_Video_Resp respData = response.body();
                    if (respData != null && respData.getData() != null) {
                        no_data.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        all_videos.setVisibility(View.VISIBLE);
                        // Set before the scroll listener exists, so its first onLoadMore already
                        // sees the server's next page.
                        nextPage = respData.getNext_page();
                        videoList = new ArrayList<>();
                        for (int i = 0; i < respData.getData().size(); i++) {
                            // Inserts a null before page items 5, 10, 15 and so on; the adapter
                            // receives those null positions as they are.
                            if (i % 5 == 0 && i != 0) {
                                videoList.add(null);
                            }
                            videoList.add(respData.getData().get(i));
                        }
                        ids.append(respData.getIds() + "|");
                        videoAdapter = new SwVideo_Adapter(SwagMainActivity.this, videoList);
                        // A fresh manager is created because the endless listener below is bound
                        // to the manager it is given, which has to be the one attached to
                        // all_videos.
                        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        all_videos.setLayoutManager(staggeredGridLayoutManager);
                        all_videos.setAdapter(videoAdapter);
                        SwEndlessRecyclerViewScrollListener scrollListener = new SwEndlessRecyclerViewScrollListener(staggeredGridLayoutManager) {
                            @Override
                            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                                // The literal goes first, so a null nextPage cannot throw here;
                                // "0" or null means there is no further page.
                                if (!"0".equalsIgnoreCase(nextPage) && null != nextPage) {
                                    loadingFrame.setVisibility(View.VISIBLE);
                                    getVideosmore(selectedCat);
                                }
                            }
                        };
                        // setOnScrollListener holds a single listener, so a new first-page load
                        // replaces the previous one instead of adding another.
                        all_videos.setOnScrollListener(scrollListener);
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                        all_videos.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<SwCat_Video_Resp> call, Throwable t) {
                    progressLayout.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                    all_videos.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getVideos(selectedCat);
        }
    }

    /**
     * Requests page nextPage along with every ids segment gathered so far and appends the result
     * to videoList in place. getVideos must have succeeded first, because videoList and
     * videoAdapter come from it.
     */
    public void getVideosmore(String id) {
        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/x-www-form-urlencoded");
        header.put("Authorization", SharedUtils.getPref(Utils.Access_Token));

        APIClientSwag.getInterface().getCat_Video(header, Utils.appId, nextPage, id, ids.toString()).enqueue(new Callback<SwCat_Video_Resp>() {
            @Override
            public void onResponse(Call<SwCat_Video_Resp> call, Response<SwCat_Video_Resp> response) {
                if (response.body() != null) {
                    SwCat_Video_Resp respData = response.body();
                    loadingFrame.setVisibility(View.GONE);
                    // Updated before the data check, so even a page with no data can end paging by
                    // returning "0" or null.
                    nextPage = respData.getNext_page();
                    if (respData.getData() == null) {
                        loadingFrame.setVisibility(View.GONE);
                        Toast.makeText(SwagMainActivity.this, "No more data available", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each page is reversed before appending, so the server's last item of the
                        // page is shown first.
                        Collections.reverse(respData.getData());
                        ids.append(respData.getIds() + "|");
                        // Null slots restart with each page: with 14 entries already and a 7-item
                        // page, entries 14-21 become items 0-4, null, 5-6, and no null is added at
                        // the page boundary.
                        int start = videoList.size();
                        for (int i = 0; i < respData.getData().size(); i++) {
                            if (i % 5 == 0 && i != 0) {
                                videoList.add(null);
                            }
                            videoList.add(respData.getData().get(i));
                        }
                        // Reports the appended positions as inserted after the earlier ones.
                        videoAdapter.notifyItemRangeInserted(start, videoList.size() - start);
                    }
                } else {
                    loadingFrame.setVisibility(View.GONE);
                    Toast.makeText(SwagMainActivity.this, "No more data available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SwCat_Video_Resp> call, Throwable t) {
                loadingFrame.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {


        // Only forwards to the inherited back handling.
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared App.Click flag each time the screen returns to the foreground.
        App.Click = false;
    }


}
