/*
 * Wraps one interstitial ad that starts loading as soon as the object is built and records
 * readiness in adLoaded. ShowInterstial either shows the loaded ad, swapping in a listener that
 * forwards close and failure to the given SwInterstialListner, or, when nothing is loaded, opens
 * SwPreviewVideo_Activity without calling the listener. adLoaded is reset after a show and nothing
 * here reloads the ad, so a second call on the same instance goes to the activity.
 */
package draletor.videostatuseditor.lovestatus;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Base_am_interstial_new {
    public static final String TAG = "Base_am_interstial";
    public SwInterstialListner interstialListner;
    public Context context;
    public InterstitialAd interstitialAd;
    public boolean adLoaded = false;
    public Base_am_interstial_new(Context context) {
        this.context=context;
        adLoaded = false;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_init));
        // The request is tagged for child-directed treatment.
        interstitialAd.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() { super.onAdClosed(); }
            @Override
            public void onAdFailedToLoad(int errorCode) { super.onAdFailedToLoad(errorCode); }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // adLoaded becomes true only from this callback, and only if the ad reports it is
                // loaded.
                if (interstitialAd.isLoaded()) {
                    adLoaded = true;
                }
            }
        });
    }
    public  void  ShowInterstial(SwInterstialListner interstialListner){
        this.interstialListner=interstialListner;
        if (!adLoaded) {
            Intent intent = new Intent(context, SwPreviewVideo_Activity.class);
            context.startActivity(intent);
        } else {
            interstitialAd.show();
            // Replacing the listener after show() means the construction-time listener no longer
            // receives events.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    SwInterstialListner interstialListner = Base_am_interstial_new.this.interstialListner;
                    if (interstialListner!=null){interstialListner.onAdCloseClick();}
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    SwInterstialListner interstialListner = Base_am_interstial_new.this.interstialListner;
                    if (interstialListner!=null){interstialListner.onAdFailedClick();}
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
            // Cleared immediately after show(), before the ad is closed.
            adLoaded = false;
        }
    }
}
