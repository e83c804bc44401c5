/*
 * Drives the category home screen under Robolectric against the shared test backend. Most tests
 * log in through TestSupport, open CategoryActivity, then run the main looper with idleUntil until
 * the asynchronous answer has changed the screen. Clicks are checked through the intents the app
 * starts, read one at a time with next(), so tests that log in first drain the intent the login
 * left behind. Tests that change the backend's data copy it first and put it back in a finally
 * block, because the backend is static and serves every later test in the JVM.
 */
package draletor.videostatuseditor.lovestatus;

import static draletor.videostatuseditor.lovestatus.TestSupport.idleUntil;
import static draletor.videostatuseditor.lovestatus.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    /**
     * Starts the backend for this class; startBackend hands back the same server when it is
     * already running, so every test class may call it.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    /**
     * Logs in and throws away the activity the tutorial started, so a test's next call to next()
     * sees only what the category screen starts.
     */
    private static CategoryActivity open() {
        TestSupport.login();
        next();
        return Robolectric.setupActivity(CategoryActivity.class);
    }

    @Test
    public void categoriesFillAThreeColumnGridAndOpenTheirVideos() {
        CategoryActivity activity = open();
        // The adapter is set only once the categories arrive from the backend, so the grid has
        // nothing to show until then.
        idleUntil(() -> activity.all_category.getAdapter() != null);
        assertEquals(3, ((GridLayoutManager) activity.all_category.getLayoutManager()).getSpanCount());
        // layout measures the grid at 1080 by 1920 so its tiles exist, and texts walks them in
        // layout order, giving the three names in backend order.
        assertEquals(List.of("Love", "Sad", "Romantic"), TestSupport.texts(TestSupport.layout(activity.all_category)));
        assertEquals(View.GONE, activity.no_data.getVisibility());
        // Child 2 is the third tile, Romantic, whose id in the data is 3; both reach the video
        // screen as string extras.
        activity.all_category.getChildAt(2).performClick();
        Intent intent = next();
        assertEquals(SwagMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("id"));
        assertEquals("Romantic", intent.getStringExtra("title"));
    }

    @Test
    public void menuAndProfileLinkOpenTheirScreens() {
        CategoryActivity activity = open();
        activity.morePopButton.performClick();
        // Robolectric keeps the popup the click showed, and its listener is called directly with
        // each item, as a tap would.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.album));
        assertEquals(AlbumActivity.class.getName(), next().getComponent().getClassName());
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.share_app));
        // Share goes through a chooser, so the text sits on the inner intent under EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=draletor.videostatuseditor.lovestatus", share.getStringExtra(Intent.EXTRA_TEXT));
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.rate_app));
        assertEquals("http://play.google.com/store/apps/details?id=draletor.videostatuseditor.lovestatus", next().getDataString());
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.privacy));
        assertEquals("https://docs.example/home", next().getDataString());
        // The profile button opens a view intent on the profile page, as the rate and privacy
        // items do.
        activity.instaButton.performClick();
        assertEquals("https://social.example/profile", next().getDataString());
    }

    @Test
    public void giftDialogListsTheAdsFromTheThirdOn() {
        CategoryActivity activity = open();
        activity.giftButton.performClick();
        idleUntil(() -> activity.adDialog.isShowing());
        // The list belongs to the dialog's own layout, so it is looked up on the dialog and not on
        // the activity.
        RecyclerView list = activity.adDialog.findViewById(R.id.addlist);
        // Each ad gives three texts: the button label, the title and the description. The first
        // two ads of the data are left out.
        assertEquals(List.of("Install", "Ad Three", "Third sample ad", "Install", "Ad Four", "Fourth sample ad", "Install", "Ad Five", "Fifth sample ad"),
                TestSupport.texts(TestSupport.layout(list)));
    }

    @Test
    public void giftDialogWithTwoAdsOrFewerSaysNoData() {
        CategoryActivity activity = open();
        JsonArray ads = TestSupport.backend.data.getAsJsonArray("ads");
        // The copy is taken before anything is removed, so the finally block can put all the ads
        // back for later tests.
        JsonArray all = ads.deepCopy();
        try {
            // Removing index 2 three times drops the third, fourth and fifth ads, leaving only the
            // two that the dialog skips.
            ads.remove(2);
            ads.remove(2);
            ads.remove(2);
            activity.giftButton.performClick();
            // With nothing to list, the screen shows a toast instead of the dialog.
            idleUntil(() -> "No data available.".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.adDialog.isShowing());
        } finally {
            TestSupport.backend.data.add("ads", all);
        }
    }

    @Test
    public void leavingClosesTheGiftDialogAndALateAnswerShowsNone() {
        TestSupport.login();
        next();
        ActivityController<CategoryActivity> shown = Robolectric.buildActivity(CategoryActivity.class).setup();
        shown.get().giftButton.performClick();
        idleUntil(() -> shown.get().adDialog.isShowing());
        // Destroying the screen while the dialog is up must dismiss it.
        shown.pause().stop().destroy();
        assertFalse(shown.get().adDialog.isShowing());
        ActivityController<CategoryActivity> left = Robolectric.buildActivity(CategoryActivity.class).setup();
        // Holding the request log's lock keeps the backend from answering until the screen is gone.
        synchronized (TestSupport.backend.requests) {
            left.get().giftButton.performClick();
            left.pause().stop().destroy();
        }
        // adHomeResponse is set once the held-back answer reaches the destroyed screen; neither
        // dialog may show after that.
        idleUntil(() -> left.get().adHomeResponse != null);
        assertFalse(left.get().adDialog.isShowing());
        assertFalse(left.get().progressDialog.isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        CategoryActivity activity = open();
        // The first press only warns with a toast and starts the two-second window.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 2.1 seconds is past the window, so the next press counts as a new first press and the
        // screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // 1.5 seconds later is inside the window opened by the previous press, so the third press
        // finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requestWithoutTokenIsRefusedAndShowsNoData() {
        // fetched loads the settings without logging in, so no access token is stored.
        TestSupport.fetched();
        CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
        idleUntil(() -> activity.no_data.getVisibility() == View.VISIBLE);
        // The request goes out with an empty Authorization value. The refused call ends with the
        // no-data view shown and the progress layout hidden.
        assertEquals("", TestSupport.last("/api/category").authorization);
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
    }
}
