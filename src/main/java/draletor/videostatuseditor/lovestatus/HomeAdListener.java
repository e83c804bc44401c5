/*
 * Sends the user from TutorialActivity to SwagMainActivity and finishes the tutorial, whether an
 * ad fails to load or is closed.
 */
package draletor.videostatuseditor.lovestatus;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

public class HomeAdListener extends AdListener {
    /**
     * Must be set before any ad event arrives, since both callbacks use it.
     */
    public TutorialActivity activity;

    @Override
    public void onAdFailedToLoad(int errorCode) {

        Intent intent = new Intent(activity, SwagMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onAdClosed() {

        Intent intent = new Intent(activity, SwagMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
