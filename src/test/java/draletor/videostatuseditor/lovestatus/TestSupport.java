package draletor.videostatuseditor.lovestatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.scottyab.aescrypt.AESCrypt;
import com.squareup.picasso.PicassoProvider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.Robolectric;

import java.security.Security;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import draletor.videostatuseditor.lovestatus.download.Utils;
import draletor.videostatuseditor.lovestatus.utils.SharedUtils;

/**
 * Starts the backend stand-in on a free loopback port and fills the remote-config setting as the Firebase console
 * would: the AES key and the two URLs encrypted with it.
 */
public class TestSupport {
    public static final String KEY = "local-aes-key";
    public static BackendServer backend;

    public static synchronized BackendServer startBackend() throws Exception {
        if (backend == null) {
            // AESCrypt's cipher comes from the phone's security provider; this JVM needs one that has it.
            Security.addProvider(new BouncyCastleProvider());
            backend = BackendServer.start(0, "stubs/backend/data.json");
            System.setProperty("remoteconfig.api_key", KEY);
            System.setProperty("remoteconfig.api_base_url", AESCrypt.encrypt(KEY, backend.apiUrl()));
            System.setProperty("remoteconfig.api_video_url", AESCrypt.encrypt(KEY, backend.mediaUrl()));
        }
        return backend;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts what a phone starts with the app besides App: the providers of its merged manifest. */
    public static void phone() {
        Robolectric.setupContentProvider(PicassoProvider.class, "draletor.videostatuseditor.lovestatus.com.squareup.picasso");
    }

    /** Waits for App's remote-config fetch, then logs in as the launcher does and returns the tutorial. */
    public static TutorialActivity login() {
        phone();
        idleUntil(() -> !SharedUtils.get(draletor.videostatuseditor.lovestatus.utils.SharedString.MYGST_APIB).isEmpty());
        TutorialActivity tutorial = Robolectric.setupActivity(TutorialActivity.class);
        idleUntil(() -> !SharedUtils.getPref(Utils.Access_Token).isEmpty());
        return tutorial;
    }
}
