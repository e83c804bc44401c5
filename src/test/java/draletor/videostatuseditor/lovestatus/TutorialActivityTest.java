/*
 * Robolectric tests of TutorialActivity against the local backend that backend() starts once for
 * the class. Each online test signs in through TestSupport.login, waits on background work with
 * idleUntil, and reads each activity the screen starts from next(), which gives null when none was
 * started. Stored preferences and the backend's request log are checked alongside the visible
 * views.
 */
package draletor.videostatuseditor.lovestatus;

import static draletor.videostatuseditor.lovestatus.TestSupport.idleUntil;
import static draletor.videostatuseditor.lovestatus.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import draletor.videostatuseditor.lovestatus.download.Utils;
import draletor.videostatuseditor.lovestatus.utils.SharedString;
import draletor.videostatuseditor.lovestatus.utils.SharedUtils;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Every test in the class shares this backend, so its request log keeps growing from one
        // test to the next.
        TestSupport.startBackend();
    }

    @Test
    public void loginStoresTokenThenListsTheFirstTwoAds() {
        TutorialActivity tutorial = TestSupport.login();
        idleUntil(() -> tutorial.adList.getAdapter() != null);
        String token = SharedUtils.getPref(Utils.Access_Token);
        // The stored token is the token type, a space and the access token, and the test expects
        // that type to be Bearer.
        assertTrue(token.matches("Bearer \\S+"));
        assertEquals("uploads/u01/c02/v03/a04", String.join("/", SharedUtils.getPref(Utils.Mainbase), SharedUtils.getPref(Utils.BaseU01),
                SharedUtils.getPref(Utils.BaseC02), SharedUtils.getPref(Utils.BaseV03), SharedUtils.getPref(Utils.BaseA04)));
        // The ads call must carry exactly the stored value, since the backend answers 401 to any
        // token it did not issue.
        assertEquals(token, TestSupport.last("/api/ads").authorization);
        List<String> shown = TestSupport.texts(TestSupport.layout(tutorial.adList));
        assertTrue(shown.containsAll(List.of("Ad One", "First sample ad", "Ad Two", "Second sample ad")));
        // Only the first two ads are listed, so a third ad record must not appear.
        assertFalse(shown.contains("Ad Three"));
        // Child 1 is the second row, and its install button must open that ad's own store link
        // rather than a fixed one.
        tutorial.adList.getChildAt(1).findViewById(R.id.iv_ads_install).performClick();
        Intent install = next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("https://store.example/app/two", install.getDataString());
    }

    @Test
    public void buttonsOpenTheStoreTheTutorialVideoAndTheMainScreen() {
        TutorialActivity tutorial = TestSupport.login();
        tutorial.iv_ads_install.performClick();
        assertTrue(next().getDataString().endsWith("id=videostatusmaker.lyricalvideostatus.lyricalvideostatusmaker.lyricalphotomaker"));
        tutorial.iv_ads_tik_install.performClick();
        assertTrue(next().getDataString().endsWith("id=photovideomaker.swagtiktikvideoeditor.videoeditormaker.videostatusmaker"));
        tutorial.iv_play.performClick();
        assertEquals(FullScreenVideoActivity.class.getName(), next().getComponent().getClassName());
        // Closing goes to the main screen and also finishes the tutorial.
        tutorial.iv_close.performClick();
        assertEquals(SwagMainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void startOpensTheMainScreenOnceWhenSettingsAreStored() {
        TutorialActivity tutorial = TestSupport.login();
        tutorial.tv_start.performClick();
        assertEquals(SwagMainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
        // A second tap after the activity is finishing must start nothing.
        tutorial.tv_start.performClick();
        assertNull(next());
    }

    @Test
    public void startFetchesSettingsWhenNoneAreStored() {
        TutorialActivity tutorial = TestSupport.login();
        // Blanking the three stored settings makes start fetch them instead of opening the main
        // screen.
        for (String key : new String[]{SharedString.MYGST_KEY, SharedString.MYGST_APIV, SharedString.MYGST_APIB}) SharedUtils.set(key, "");
        tutorial.tv_start.performClick();
        // APIB is waited on as the sign that the fetch has finished, and the stored key must then
        // equal TestSupport.KEY.
        idleUntil(() -> !SharedUtils.get(SharedString.MYGST_APIB).isEmpty());
        assertEquals(TestSupport.KEY, SharedUtils.get(SharedString.MYGST_KEY));
        assertNull(next());
        assertFalse(tutorial.isFinishing());
    }

    @Test
    public void withoutNetworkOnlyToastsAreShown() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The count is taken before the activity starts, so the final check shows that neither
        // opening the screen nor tapping start sent a request.
        int requests = TestSupport.backend.requests.size();
        // The activity is set up directly because login would need the network.
        TutorialActivity tutorial = Robolectric.setupActivity(TutorialActivity.class);
        assertEquals("Please Connect to Internet.", ShadowToast.getTextOfLatestToast());
        // The toast record is cleared so that the next toast text can only come from the start
        // tap.
        ShadowToast.reset();
        tutorial.tv_start.performClick();
        assertEquals("Please Connect to Internet.", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        assertEquals(requests, TestSupport.backend.requests.size());
    }
}
