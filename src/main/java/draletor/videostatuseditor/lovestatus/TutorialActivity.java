/*
 * Shows a tutorial screen that logs in to the backend, then loads and lists up to two promoted
 * apps, and sends the user onward. onCreate starts loginapi. On success it stores a token and base
 * path segments in preferences, and only then calls getAdsApi. getAdsApi uses that token in its
 * Authorization header and fills the static homeAds list that homeAdd_Adapter displays. The start
 * button either fetches three remote config values into shared storage when none is stored, or
 * opens SwagMainActivity. The close and play buttons open SwagMainActivity or
 * FullScreenVideoActivity, and each of these navigations first checks connectivity and finishes
 * this activity.
 */
package draletor.videostatuseditor.lovestatus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import draletor.videostatuseditor.lovestatus.Retrofit.APIClientSwag;
import draletor.videostatuseditor.lovestatus.Retrofit.LoginModel;
import draletor.videostatuseditor.lovestatus.Retrofit.Swhomeadd_Model;
import draletor.videostatuseditor.lovestatus.Retrofit.add_home_Resp;
import draletor.videostatuseditor.lovestatus.download.Utils;
import draletor.videostatuseditor.lovestatus.utils.SharedString;
import draletor.videostatuseditor.lovestatus.utils.SharedUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorialActivity extends AppCompatActivity {

    public ImageView iv_close, iv_play, iv_start;
    public TextView tv_start, iv_ads_title, iv_ads_description, iv_ads_tik_description;
    /**
     * Static, so it outlives this activity; getAdsApi replaces it with a fresh list on each call,
     * and the adapter holds that same list.
     */
    public static ArrayList<Swhomeadd_Model> homeAds;
    public RecyclerView adList;
    public ProgressDialog progressDialog;
    public AppCompatButton iv_ads_install, iv_ads_tik_install;
    /**
     * Cleared just before the start button launches SwagMainActivity, so a second tap that arrives
     * before finish takes effect does nothing.
     */
    public boolean canProceed = true;

    /**
     * Reads the Authorization value that loginapi stores, which is why it is only called from the
     * login success callback; an earlier call would not carry the token from this login.
     */
    private void getAdsApi() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Authorization", SharedUtils.getPref(Utils.Access_Token));
        progressDialog = new ProgressDialog(TutorialActivity.this);
        // The dialog is only shown while the activity is not finishing, because showing a dialog
        // on a finishing activity can throw; the callbacks still call dismiss either way.
        if (!isFinishing()) {
            progressDialog.setMessage("Fetching Data");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        Call<add_home_Resp> call = APIClientSwag.getInterface().get_adds(headers, Utils.appId);
        // The list is created before the request returns, so the adapter built on it in the
        // callback sees exactly the filtered ads.
        homeAds = new ArrayList<>();
        call.enqueue(new Callback<add_home_Resp>() {
            @Override
            public void onResponse(Call<add_home_Resp> call, Response<add_home_Resp> response) {
                // The dialog is dismissed on every path: non-null body, null body and failure.
                if (response.body() != null) {
                    add_home_Resp body = response.body();
                    progressDialog.dismiss();
                    homeAds.clear();
                    if (body != null && body.getData() != null && body.getData().size() != 0) {
                        // Only the first two ads are shown
                        for (int k = 0; k < body.getData().size(); k++) {
                            // Keeps indices 0 and 1 only; with five ads returned, homeAds gets the
                            // first two while the loop still visits all five.
                            if (k < 2)
                                homeAds.add(body.getData().get(k));
                        }
                        // The adapter and layout manager are set only here, on a response with
                        // data, so until then the RecyclerView has neither.
                        homeAdd_Adapter adapter = new homeAdd_Adapter(TutorialActivity.this, homeAds);
                        adList.setLayoutManager(new LinearLayoutManager(TutorialActivity.this, LinearLayoutManager.VERTICAL, false));
                        adList.setAdapter(adapter);
                    } else {
                        Toast.makeText(TutorialActivity.this, "No data available.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(TutorialActivity.this, "No data available.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<add_home_Resp> call, Throwable t) {
                progressDialog.dismiss();
                // Shows the network or conversion error text as it is.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // Keeps the display awake while this screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        iv_ads_install = findViewById(R.id.iv_ads_install);
        iv_ads_tik_install = findViewById(R.id.iv_ads_tik_install);
        iv_close = findViewById(R.id.iv_close);
        iv_play = findViewById(R.id.iv_play);
        tv_start = findViewById(R.id.tv_start);
        iv_ads_title = findViewById(R.id.iv_ads_title);
        iv_ads_description = findViewById(R.id.iv_ads_description);
        iv_ads_tik_description = findViewById(R.id.iv_ads_tik_description);
        adList = findViewById(R.id.addlist);
        iv_ads_title.setSelected(true);
        iv_ads_description.setSelected(true);
        iv_ads_tik_description.setSelected(true);

        // Login, which then requests the ads, is made once, at creation. With no network the list stays empty and is
        // not fetched again later.
        if (isConnectingToInternet()) {

            loginapi();
        } else {
            Toast.makeText(this, "Please Connect to Internet.", Toast.LENGTH_SHORT).show();
        }
        iv_ads_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The catch covers a device with no app able to open the store page, where
                    // startActivity throws.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=videostatusmaker.lyricalvideostatus.lyricalvideostatusmaker.lyricalphotomaker")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iv_ads_tik_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=photovideomaker.swagtiktikvideoeditor.videoeditormaker.videostatusmaker")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canProceed) {
                    if (isConnectingToInternet()) {
                        // The fetch runs only when all three stored values are empty; if any one
                        // is present, the user goes straight to SwagMainActivity.
                        if (TextUtils.isEmpty(SharedUtils.get(SharedString.MYGST_KEY)) && TextUtils.isEmpty(SharedUtils.get(SharedString.MYGST_APIV)) && TextUtils.isEmpty(SharedUtils.get(SharedString.MYGST_APIB))) {
                            // No stored settings yet: fetch them from remote config
                            Thread thread = new Thread(() -> {
                                try {
                                    // fetchAndActivate completes later, and this tap does not
                                    // navigate, so the user has to tap again after the values are
                                    // stored; that tap then takes the else branch.
                                    App.mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
                                        if (task.isSuccessful()) {
                                            String encryptedVideoUrl = App.mFirebaseRemoteConfig.getString(getResources().getString(R.string.Kotlins_apiv));
                                            String encryptedBaseUrl = App.mFirebaseRemoteConfig.getString(getResources().getString(R.string.Kotlins_apib));
                                            String key = App.mFirebaseRemoteConfig.getString(getResources().getString(R.string.Kotlins_apik));
                                            // Each value is written only if it is still empty, so
                                            // a value stored between the tap and the fetch
                                            // completing is kept.
                                            if (TextUtils.isEmpty(SharedUtils.get(SharedString.MYGST_KEY))) {
                                                SharedUtils.set(SharedString.MYGST_KEY, key);
                                            }
                                            if (TextUtils.isEmpty(SharedUtils.get(SharedString.MYGST_APIV))) {
                                                SharedUtils.set(SharedString.MYGST_APIV, encryptedVideoUrl);
                                            }
                                            if (TextUtils.isEmpty(SharedUtils.get(SharedString.MYGST_APIB))) {
                                                SharedUtils.set(SharedString.MYGST_APIB, encryptedBaseUrl);
                                            }
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                            thread.start();
                        } else {
                            canProceed = false;
                            Intent intent = new Intent(TutorialActivity.this, SwagMainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Toast.makeText(TutorialActivity.this, "Please Connect to Internet.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close needs only a connection; it skips the stored-settings check and the
                // canProceed guard.
                if (isConnectingToInternet()) {

                    Intent intent = new Intent(TutorialActivity.this, SwagMainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(TutorialActivity.this, "Please Connect to Internet.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnectingToInternet()) {
                    // Play opens the full screen video and finishes this activity, so back does
                    // not return here.
                    Intent intent = new Intent(TutorialActivity.this, FullScreenVideoActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(TutorialActivity.this, "Please Connect to Internet.", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    /**
     * True only when an active network exists and reports connected; getActiveNetworkInfo returns
     * null when the device has no default network.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return (activeNetwork != null) && (activeNetwork.isConnected());
    }


    private void loginapi() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("X-Requested-With", "XMLHttpRequest");
        // Utils.SecretKey is sent as the login credential; the token returned feeds every later ad
        // request.
        Call<LoginModel> call = APIClientSwag.getInterface().login_api(headers, Utils.SecretKey);
        try {
            call.enqueue(new Callback<LoginModel>() {
                @Override
                public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                    if (response.isSuccessful()) {
                        // Joins token type and access token with a space: type Bearer and token
                        // abc give the header value Bearer abc.
                        String authorization = response.body().getTokenType() + " " + response.body().getAccessToken();
                        SharedUtils.setPref(Utils.Access_Token, authorization);
                        // Mainbase, BaseU01 and BaseA04 are read back by homeAdd_Adapter to build
                        // each icon URL.
                        SharedUtils.setPref(Utils.Mainbase, response.body().getMainBaseAds());
                        SharedUtils.setPref(Utils.BaseU01, response.body().getBase01());
                        SharedUtils.setPref(Utils.BaseC02, response.body().getBase02());
                        SharedUtils.setPref(Utils.BaseV03, response.body().getBase03());
                        SharedUtils.setPref(Utils.BaseA04, response.body().getBase04());
                        // Chained here so the ad request carries the token just stored.
                        getAdsApi();
                    } else {
                        // A failed login leaves the ad list empty, and no retry is made.
                        Toast.makeText(getApplicationContext(), "Something Went Wrong.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<LoginModel> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Network errors arrive in onFailure rather than as exceptions, so this catch only
            // covers errors raised while enqueuing.
            e.printStackTrace();
        }

    }

}
