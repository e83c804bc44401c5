package draletor.videostatuseditor.lovestatus;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook interstitial shared by the screens: loaded once, then shown with a listener that hears when it is gone.
 */
public class SwAdmob_Utils {
    public static InterstitialAd fbInterstitialAd;

    public interface MyListener {
        void callback(String value);

        void callback2(String value);
    }

    public static void LoadFbIntrestitialAds(Context context, String placementId) {
        fbInterstitialAd = new InterstitialAd(context, placementId);
        fbInterstitialAd.loadAd();
    }

    /**
     * Shows the loaded interstitial and calls callback once it is dismissed, or callback2 if it fails. With none
     * loaded, callback2 is called at once.
     */
    public static void ShowFbIntrestitialAds(Context context, final MyListener listener, final String value) {
        if (fbInterstitialAd == null || !fbInterstitialAd.isAdLoaded()) {
            listener.callback2(value);
            return;
        }
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) { }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                listener.callback(value);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                listener.callback2(value);
            }

            @Override
            public void onAdLoaded(Ad ad) { }

            @Override
            public void onAdClicked(Ad ad) { }

            @Override
            public void onLoggingImpression(Ad ad) { }
        });
        fbInterstitialAd.show();
    }

    public static void addTestDevide() {
        AdSettings.addTestDevice("5FA3351DFA58CFE28358033138BEC367");
    }
}
