/*
 * Lists saved .mp4 creations from a folder named after the app on external storage, in a
 * two-column staggered grid, with a banner ad and an interstitial ad requested at start. onCreate
 * sets the layout and starts both ad loads. It then calls get_album to scan the folder and builds
 * gridItems from the result, inserting a null entry before every third file after the first;
 * Album_Adapter receives that list. If no file qualifies, a toast is shown and no adapter is set.
 */
package draletor.videostatuseditor.lovestatus;

import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class AlbumActivity extends AppCompatActivity {

    public RecyclerView videoListView;
    public ArrayList<String> albumFiles = new ArrayList<>();
    public StaggeredGridLayoutManager layoutManager;
    public ArrayList<String> gridItems = new ArrayList<>();
    public AdView mAdView;
    public RelativeLayout rnl_googleBanner;
    public TextView adPlaceholderText;

    public InterstitialAd interstitialAd;

    public AlbumActivity() { }

    /**
     * Converts the display width from pixels to density-independent units, because the adaptive
     * banner size takes a dp width. For example, 1080 px at density 3.0 gives an adWidth of 360,
     * with any fraction truncated by the cast.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The size must be set on the AdView before loadAd; the Mobile Ads SDK rejects a load request
     * on a view with no ad size.
     */
    private void loadBanner(AdView mAdView) {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5F24FF91391A29CE6D7855DCCE2C524B")
                .build();

        mAdView.setAdSize(getAdSize());
        mAdView.loadAd(adRequest);
    }
    /**
     * Creates a fresh AdView for the given unit id and replaces whatever the container held before
     * loading it. The listener shows the placeholder text when loading fails, and reveals the
     * container and hides the placeholder once an ad arrives.
     */
    private void load_banner(String str) {
        rnl_googleBanner = findViewById(R.id.rnl_googleBanner);
        adPlaceholderText = findViewById(R.id.tv_advertise);

        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(str);
        rnl_googleBanner.removeAllViews();
        rnl_googleBanner.addView(mAdView);

        loadBanner(mAdView);

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adPlaceholderText.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdLoaded() {
                rnl_googleBanner.setVisibility(View.VISIBLE);
                adPlaceholderText.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Clears and refills albumFiles with paths of regular files whose name contains ".mp4"
     * anywhere and whose size exceeds 1024 bytes; subfolders are only logged. The folder is
     * created if absent, so a first run yields an empty list rather than null. Order follows
     * listFiles, which does not sort.
     */
    public ArrayList<String> get_album() {
        albumFiles.clear();
         File folder = new File(Environment.getExternalStorageDirectory().toString(), getResources().getString(R.string.app_name));

        if (!folder.exists()) {
            folder.mkdirs();
        }
        String path = folder.getPath();

        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }

        // listFiles returns null when the path is not a readable directory; the null check below
        // treats that as no files.
        File file[] = new File(path).listFiles();

        if (file != null) {
            for (int i = 0; i < file.length; i++) {
                if (file[i].isFile()) {
                    System.out.println("File " + file[i].getName());
                    if (file[i].getName().contains(".mp4") && file[i].length() > 1024)
                        albumFiles.add(file[i].getPath());
                } else if (file[i].isDirectory()) {
                    System.out.println("Directory " + file[i].getName());
                }
            }
        }
        return albumFiles;
    }
    /**
     * Requests an interstitial and reacts only to a failed load, falling back to
     * SwAdmob_Utils.ShowFbIntrestitialAds with a listener whose callbacks do nothing. A successful
     * load stays in interstitialAd and is not shown from this class.
     */
    public void loadinterstialAd() {
        interstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        interstitialAd.setAdUnitId(getString(R.string.admob_init));
        AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("FCDEC1BE76E1E2CCE0AB6E53BFF1A888").addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("BA6A84BD72156920C1097A8901E6C712").addTestDevice("9BE8707E2ED2397AC39B743D41D8CCFF").build();
        interstitialAd.loadAd(adRequest1);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) { super.onAdFailedToLoad(errorCode);
                SwAdmob_Utils.MyListener myListener = new SwAdmob_Utils.MyListener() {
                    @Override
                    public void callback(String res) { }

                    @Override
                    public void callback2(String res) { }
                };
                SwAdmob_Utils.ShowFbIntrestitialAds(AlbumActivity.this, myListener, "");
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        loadinterstialAd();
        load_banner(getResources().getString(R.string.admob_banner));
         videoListView = findViewById(R.id.video_list);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumActivity.this.onBackPressed();
            }
        });
        // get_album returns the same albumFiles list it clears and fills, so this assignment keeps
        // the field pointing at that list.
        albumFiles = get_album();
        if (albumFiles.size() > 0) {
            // Adds a null separator before indexes 3, 6, 9 and so on. With five files the grid
            // list becomes f0, f1, f2, null, f3, f4.
            for (int i = 0; i < albumFiles.size(); i++) {
                if ((i % 3) == 0)
                    if (i != 0) {
                        gridItems.add(null);
                    }
                gridItems.add(albumFiles.get(i));
            }
            if (gridItems != null && gridItems.size() > 0) {
                Album_Adapter album_adapter = new Album_Adapter(AlbumActivity.this, gridItems);
                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                videoListView.setLayoutManager(layoutManager);
                videoListView.setAdapter(album_adapter);
            }
        } else { Toast.makeText(AlbumActivity.this, "No Any Creation Found.", Toast.LENGTH_SHORT).show();}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
