/*
 * Checks the screen that plays a saved video, and the rating dialog it opens. Each test builds
 * SaveVideoActivity with the file path in the videourl extra, then drives it through touches,
 * button clicks and the dialog's rating bar. Results are read from Robolectric shadows: the video
 * view's URI and playing state, the drawable's resource id, toasts, dialogs and started intents.
 * The rating is remembered in SessionManager under PREF_APP_RATED, which decides whether a later
 * screen shows the dialog again.
 */
package draletor.videostatuseditor.lovestatus;

import static draletor.videostatuseditor.lovestatus.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SaveVideoActivityTest {
    /**
     * Builds the activity and runs it through its full setup, with the path as the videourl extra.
     */
    private static SaveVideoActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveVideoActivity.class).putExtra("videourl", path);
        return Robolectric.buildActivity(SaveVideoActivity.class, intent).setup().get();
    }

    /**
     * Sends only an ACTION_DOWN at pixel 1,1, so the play toggle is tested on the down event
     * alone.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * Robolectric records which resource a drawable was created from, so the button's current icon
     * can be compared by id.
     */
    private static int icon(SaveVideoActivity activity) {
        return shadowOf(activity.playPauseButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void savedVideoLoopsTogglesAndIsShared() throws IOException {
        String path = AlbumActivityTest.saved("mine.mp4", 2048);
        SaveVideoActivity activity = open(path);
        assertEquals(path, shadowOf(activity.videoView).getVideoURIString());
        TestSupport.layout(activity.getWindow().getDecorView());
        // Laid out at 1920 pixels high, the video takes more than half the screen.
        assertTrue(activity.videoView.getHeight() > 960);
        assertTrue(activity.videoView.isPlaying());
        // A touch pauses playback and shows the status layout with the play icon; a second touch
        // resumes with the pause icon.
        touch(activity.videoView);
        assertFalse(activity.videoView.isPlaying());
        assertEquals(View.VISIBLE, activity.playingStatusLayout.getVisibility());
        assertEquals(R.drawable.ic_play_new, icon(activity));
        touch(activity.videoView);
        assertTrue(activity.videoView.isPlaying());
        assertEquals(R.drawable.ic_pause_new, icon(activity));

        activity.whatsappButton.performClick();
        // Share goes through a chooser. The inner intent is pinned to one app's package and
        // carries the file as a stream.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri under the app's own provider authority, and its path ends
        // with the file's folder and name.
        assertEquals("draletor.videostatuseditor.lovestatus.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Love Status/mine.mp4"));
        activity.moreButton.performClick();
        // The more button leaves the package unset, so any app can take the share.
        assertNull(((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        // With activity checking on, starting an intent that no installed app can handle fails, so
        // the missing-app toast shows. Checking is turned off again so that later starts are only
        // recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.facebookButton.performClick();
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        activity.findViewById(R.id.home).performClick();
        Intent home = next();
        assertEquals(SwagMainActivity.class.getName(), home.getComponent().getClassName());
        // Home returns to the main screen in a new task and clears the screens above it, using
        // exactly these two flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    }

    @Test
    public void highRatingOpensTheStoreAndIsRemembered() throws IOException {
        String path = AlbumActivityTest.saved("rated.mp4", 2048);
        open(path);
        // Opening the screen shows the rating dialog at once while the app is not yet rated.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SwaRatingDialog && dialog.isShowing());
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("Like Swag!! Then Rate Us"));
        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(5);
        // A five-star rating opens the store page, closes the dialog and stores the rated flag.
        assertEquals("https://play.google.com/store/apps/details?id=draletor.videostatuseditor.lovestatus", next().getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(new SessionManager(RuntimeEnvironment.getApplication()).getBooleanData(SessionManager.PREF_APP_RATED));
        // reset clears the recorded dialogs, so a null result below means the second screen showed
        // none.
        ShadowDialog.reset();
        open(path);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void lowRatingAsksForFeedback() {
        String[] feedback = new String[1];
        // Builds the dialog directly, with a feedback callback that keeps the submitted text.
        SwaRatingDialog dialog = new SwaRatingDialog.Builder(Robolectric.setupActivity(SwShare_Win.class))
                .title("Rate")
                .positiveButtonTextColor(R.color.grey_500)
                .negativeButtonTextColor(R.color.grey_500)
                .playstoreUrl("https://play.google.com/store/apps/details?id=draletor.videostatuseditor.lovestatus")
                .onRatingBarFormSumbit(text -> feedback[0] = text).build();
        dialog.show();
        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(2);
        // A two-star rating shows the feedback form instead of opening the store.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_rating_feedback).getVisibility());
        ((EditText) dialog.findViewById(R.id.dialog_rating_feedback_text)).setText("More love songs");
        dialog.findViewById(R.id.dialog_rating_button_submit).performClick();
        assertEquals("More love songs", feedback[0]);
        // A low rating leaves the rated flag unset and starts no activity.
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).getBooleanData(SessionManager.PREF_APP_RATED));
        assertNull(next());
    }
}
