/*
 * Plays a saved video on a loop and offers ads, a rating prompt and share buttons around it.
 * onCreate does all the wiring: it starts loading an interstitial and an adaptive banner, may show
 * the rating dialog, and plays the path passed in the "videourl" extra. Tapping the video toggles
 * pause with an overlay. The share buttons turn that same path into a FileProvider content URI and
 * send it with ACTION_SEND. The home button shows the interstitial if it is ready before
 * navigating, and otherwise hands shareListener to a helper; onPause and onResume tie playback to
 * the screen being visible.
 */
package draletor.videostatuseditor.lovestatus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class SaveVideoActivity extends AppCompatActivity {

    public ImageView whatsappButton, facebookButton, instaButton, moreButton, backButton, playPauseButton;
    public SessionManager sessionManager;
    public VideoView videoView;
    public RelativeLayout playingStatusLayout;
    /**
     * Created in onCreate through loadinterstialAd before any listener reads it, so the home
     * button handler can call isLoaded without a null check.
     */
    public InterstitialAd mInterstitialAd;
    public RelativeLayout rnl_googleBanner;
    public TextView advertiseText;

    /**
     * Computes an anchored adaptive banner size for the current orientation, sized to the full
     * display width in density-independent pixels.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, and the int cast truncates; for example, 1080 px at density 2.75
        // gives 392.7, which becomes 392.
        int adWidth = (int) (widthPixels / density);


        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBanner(AdView view) {
        // Create an ad request. Check your logcat output for the hashed device ID to
        // get test ads on a physical device, e.g.,
        // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addTestDevice("5F24FF91391A29CE6D7855DCCE2C524B")
                        .build();

        // The Mobile Ads AdView needs its size and ad unit set before loadAd, so this must stay
        // ahead of the load call.
        view.setAdSize(getAdSize());

        // Start loading the ad in the background.
        view.loadAd(adRequest);
    }

    /**
     * Builds a fresh AdView for the given unit ID and places it as the only child of the banner
     * container; removeAllViews keeps repeated calls from stacking banners.
     */
    private void load_banner(String adsId) {
        rnl_googleBanner = findViewById(R.id.rnl_googleBanner);
        advertiseText = findViewById(R.id.tv_advertise);
        AdView adView = new AdView(this);
        adView.setAdUnitId(adsId);
        rnl_googleBanner.removeAllViews();
        rnl_googleBanner.addView(adView);
        loadBanner(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                // On failure only the fallback text is shown, and the container's visibility is
                // left as it was.
                advertiseText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                // A successful load reveals the container and hides the fallback text.
                rnl_googleBanner.setVisibility(View.VISIBLE);
                advertiseText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loading runs asynchronously, so isLoaded stays false until the request finishes, which is
     * why the home button checks it before showing.
     */
    private void loadinterstialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_init));
        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("FCDEC1BE76E1E2CCE0AB6E53BFF1A888").addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("BA6A84BD72156920C1097A8901E6C712").addTestDevice("9BE8707E2ED2397AC39B743D41D8CCFF").build());
    }

    /**
     * Builds and shows the rating dialog at once, with the store listing for this package as its
     * target.
     */
    private void showRateDialog() {
        new SwaRatingDialog.Builder(this)
                .title("Like Swag!! Then Rate Us")
                .positiveButtonTextColor(R.color.grey_500)
                .negativeButtonTextColor(R.color.grey_500)
                .playstoreUrl("https://play.google.com/store/apps/details?id=" +
                        "draletor.videostatuseditor.lovestatus")
                .onRatingBarFormSumbit(new SwaRatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                    }
                }).build().show();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sessionManager = new SessionManager(this);

        loadinterstialAd();
        load_banner(getResources().getString(R.string.admob_banner));

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        CardView homeButton = findViewById(R.id.home);
        // The dialog appears each time this screen is created while the stored rated flag is
        // false.
        if (!(sessionManager.getBooleanData(SessionManager.PREF_APP_RATED))) {
            showRateDialog();
        }

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If the interstitial is ready, navigation waits for it to close; if not, the
                // helper gets shareListener, whose callbacks open SwagMainActivity rather than
                // CategoryActivity.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(SaveVideoActivity.this, CategoryActivity.class);
                            // CLEAR_TOP finishes any activities above an existing CategoryActivity
                            // in the task, so home does not pile new screens on the back stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    mInterstitialAd.show();
                } else {
                    SwAdmob_Utils.ShowFbIntrestitialAds(SaveVideoActivity.this, shareListener, "");
                }
            }
        });

        videoView = findViewById(R.id.vv);
        playPauseButton = findViewById(R.id.play_pause);
        playingStatusLayout = findViewById(R.id.playing_status);

        // Playback starts only when the extra is present; any exception while parsing or setting
        // the URI is printed and leaves the video empty.
        if (getIntent() != null && getIntent().hasExtra("videourl")) {
            try {
                String url = getIntent().getStringExtra("videourl");
                videoView.setVideoURI(Uri.parse(url));
                playingStatusLayout.setVisibility(View.GONE);
                videoView.requestFocus();
                videoView.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Restarting on completion makes the video loop without end.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });

        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Each touch event delivered here flips the state: a playing video is paused with
                // the overlay and play icon shown, and a paused one resumes with the pause icon.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playingStatusLayout.setVisibility(View.VISIBLE);
                    playPauseButton.setImageResource(R.drawable.ic_play_new);
                } else {
                    playPauseButton.setImageResource(R.drawable.ic_pause_new);
                    videoView.start();
                    // The Handler is created on the UI thread, so the overlay is hidden there 2000
                    // ms after playback resumes, unless a touch has paused it again since.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (videoView.isPlaying()) {
                                playingStatusLayout.setVisibility(View.GONE);
                            }
                        }
                    }, 2000);
                }

                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });


        whatsappButton = findViewById(R.id.whatsapp);
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("video/*");

                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for the app; getUriForFile throws if the path lies outside its
                // configured roots, and new File throws if the extra is missing.
                Uri videoURI = FileProvider.getUriForFile(
                        SaveVideoActivity.this,
                        getApplicationContext().getPackageName() + ".provider",
                        new File(getIntent().getStringExtra("videourl")));

                // Gives the receiving app temporary read access to the content URI, without which
                // it could not open the video.
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "I’ve use this Application. " +
                        "Download on Google Play..\n\n" + "https://play.google.com/store/" +
                        "apps/details?id=" + getPackageName());

                // Restricting the intent to one package makes the chooser target only that app.
                whatsappIntent.setPackage("com.whatsapp");

                try {
                    // If the launch throws ActivityNotFoundException, a toast asks the user to
                    // install the app instead of crashing.
                    startActivity(Intent.createChooser(whatsappIntent, "Share Video..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(SaveVideoActivity.this, "Please Install WhatsApp", Toast.LENGTH_LONG).show();
                }
            }
        });

        facebookButton = findViewById(R.id.facebook);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                facebookIntent.setType("video/*");

                Uri videoURI = FileProvider.getUriForFile(
                        SaveVideoActivity.this,
                        getApplicationContext().getPackageName() + ".provider",
                        new File(getIntent().getStringExtra("videourl")));

                facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                facebookIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                // This button puts the promo text in EXTRA_TITLE, while the messaging and general
                // share buttons use EXTRA_TEXT.
                facebookIntent.putExtra(Intent.EXTRA_TITLE, "I’ve use this Application. " +
                        "Download on Google Play..\n\n" + "https://play.google.com/store/" +
                        "apps/details?id=" + getPackageName());

                // Limited to this one package, as with the other app-specific buttons.
                facebookIntent.setPackage("com.facebook.katana");

                try {
                    startActivity(Intent.createChooser(facebookIntent, "Share Video..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(SaveVideoActivity.this, "Please Install Facebook", Toast.LENGTH_LONG).show();
                }
            }
        });

        instaButton = findViewById(R.id.insta);
        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent instaIntent = new Intent(Intent.ACTION_SEND);
                instaIntent.setType("video/*");

                Uri videoURI = FileProvider.getUriForFile(
                        SaveVideoActivity.this,
                        getApplicationContext().getPackageName() + ".provider",
                        new File(getIntent().getStringExtra("videourl")));

                instaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                instaIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                instaIntent.putExtra(Intent.EXTRA_TITLE, "I’ve use this Application. " +
                        "Download on Google Play..\n\n" + "https://play.google.com/store/" +
                        "apps/details?id=" + getPackageName());

                // Same flow as the buttons above, sent to a third fixed package.
                instaIntent.setPackage("com.instagram.android");

                try {
                    startActivity(Intent.createChooser(instaIntent, "Share Video..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(SaveVideoActivity.this, "Please Install Instagram", Toast.LENGTH_LONG).show();
                }
            }
        });


        moreButton = findViewById(R.id.more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No package is set here, so any app that accepts video can receive it. The whole
                // block sits in a try, so any failure, including a missing extra or an unmapped
                // path, ends silently with no message.
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("video/*");

                    Uri videoURI = FileProvider.getUriForFile(
                            SaveVideoActivity.this,
                            getApplicationContext().getPackageName() + ".provider",
                            new File(getIntent().getStringExtra("videourl")));

                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "I’ve use this Application. " +
                            "Download on Google Play..\n\n" + "https://play.google.com/store/" +
                            "apps/details?id=" + getPackageName());

                    String title = "Share Your Video!";
                    // Create intent to show chooser
                    Intent chooser = Intent.createChooser(sendIntent, title);

                    // Try to invoke the intent.

                    startActivity(chooser);

                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * Both callbacks, whichever the helper invokes, open SwagMainActivity with the same CLEAR_TOP
     * and NEW_TASK flags.
     */
    public SwAdmob_Utils.MyListener shareListener = new SwAdmob_Utils.MyListener() {
        @Override
        public void callback(String adRep) {
            Intent intent = new Intent(SaveVideoActivity.this, SwagMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @Override
        public void callback2(String adRep) {
            Intent intent = new Intent(SaveVideoActivity.this, SwagMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };

    /**
     * Pauses the video whenever the activity leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    /**
     * Also runs right after onCreate, so playback is started again and the overlay hidden each
     * time the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        playingStatusLayout.setVisibility(View.GONE);
        videoView.start();
    }
}
