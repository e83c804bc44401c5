/*
 * Robolectric tests of application startup against a backend started by TestSupport.startBackend.
 * They check that fetched remote-config values land in SharedUtils, that the push topic and
 * OneSignal options are set, and that only the tutorial and category screens are launcher entries.
 * They also check that App.getApiBaseUrl and Utils.imagevideourl come from decrypting the stored
 * values.
 */
package draletor.videostatuseditor.lovestatus;

import static draletor.videostatuseditor.lovestatus.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;
import com.scottyab.aescrypt.AESCrypt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import draletor.videostatuseditor.lovestatus.download.Utils;
import draletor.videostatuseditor.lovestatus.utils.SharedString;
import draletor.videostatuseditor.lovestatus.utils.SharedUtils;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    @Test
    public void startStoresRemoteConfigAndStartsPush() {
        TestSupport.fetched();
        assertEquals(TestSupport.KEY, SharedUtils.get(SharedString.MYGST_KEY));
        // The expected URLs are read from system properties rather than written in the test.
        assertEquals(System.getProperty("remoteconfig.api_base_url"), SharedUtils.get(SharedString.MYGST_APIB));
        assertEquals(System.getProperty("remoteconfig.api_video_url"), SharedUtils.get(SharedString.MYGST_APIV));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("swag_video_subscribe"));
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.started.inFocusDisplaying);
        assertTrue(OneSignal.started.unsubscribeWhenNotificationsAreDisabled);
    }

    @Test
    public void laterFetchFillsOnlyEmptySlots() {
        TestSupport.fetched();
        // The key is overwritten and the video URL emptied, then onCreate runs again. Afterwards
        // the non-empty key must survive while the emptied slot is refilled by the fetch.
        SharedUtils.set(SharedString.MYGST_KEY, "kept");
        SharedUtils.set(SharedString.MYGST_APIV, "");
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        // The fetch finishes asynchronously, so the test idles until the emptied slot is filled
        // before asserting.
        idleUntil(() -> !SharedUtils.get(SharedString.MYGST_APIV).isEmpty());
        assertEquals("kept", SharedUtils.get(SharedString.MYGST_KEY));
        assertEquals(System.getProperty("remoteconfig.api_video_url"), SharedUtils.get(SharedString.MYGST_APIV));
    }

    @Test
    public void launcherEntriesAreTheTutorialAndTheHomeScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Set<String> entries = new HashSet<>();
        // Every activity in the package that answers MAIN with LAUNCHER is collected, so any extra
        // launcher entry fails the exact-set comparison.
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) entries.add(entry.activityInfo.name);
        assertEquals(Set.of(TutorialActivity.class.getName(), CategoryActivity.class.getName()), entries);
    }

    @Test
    public void apiSettingsAreDecryptedWithTheStoredKey() throws Exception {
        TestSupport.fetched();
        // Decryption uses the key stored under MYGST_KEY, so these match the backend's URLs only
        // when the key and the stored values agree.
        assertEquals(TestSupport.backend.apiUrl(), App.getApiBaseUrl());
        assertEquals(TestSupport.backend.mediaUrl(), Utils.imagevideourl);
        // Values that the stored key cannot decrypt leave the last good ones in place.
        SharedUtils.set(SharedString.MYGST_APIB, AESCrypt.encrypt("another key", "http://127.0.0.1:1/"));
        SharedUtils.set(SharedString.MYGST_APIV, AESCrypt.encrypt("another key", "http://127.0.0.1:1/"));
        // Both reads still match the backend, so a failed decrypt must neither change the returned
        // API URL nor clear imagevideourl.
        assertEquals(TestSupport.backend.apiUrl(), App.getApiBaseUrl());
        assertEquals(TestSupport.backend.mediaUrl(), Utils.imagevideourl);
    }
}
