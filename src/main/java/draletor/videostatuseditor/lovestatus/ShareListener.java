/*
 * Both callbacks ignore their string and start SwShare_Win from the stored activity, which must be
 * assigned before either callback runs.
 */
package draletor.videostatuseditor.lovestatus;

import android.content.Intent;

public class ShareListener implements SwAdmob_Utils.MyListener{

    public SwagMainActivity activity;
    @Override
    public void callback(String value) {
        Intent i = new Intent(this.activity,SwShare_Win.class);
        activity.startActivity(i);
    }

    @Override
    public void callback2(String value) {
        Intent i = new Intent(this.activity,SwShare_Win.class);
        activity.startActivity(i);
    }
}
