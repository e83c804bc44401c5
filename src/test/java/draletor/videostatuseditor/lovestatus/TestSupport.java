package draletor.videostatuseditor.lovestatus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scottyab.aescrypt.AESCrypt;
import com.squareup.picasso.PicassoProvider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import draletor.videostatuseditor.lovestatus.download.Utils;
import draletor.videostatuseditor.lovestatus.utils.SharedString;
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

    /** Starts the phone's part and waits for App's remote-config fetch. */
    public static void fetched() {
        phone();
        idleUntil(() -> !SharedUtils.get(SharedString.MYGST_APIB).isEmpty());
    }

    /** Once the settings are fetched, logs in as the launcher does and returns the tutorial. */
    public static TutorialActivity login() {
        fetched();
        TutorialActivity tutorial = Robolectric.setupActivity(TutorialActivity.class);
        idleUntil(() -> !SharedUtils.getPref(Utils.Access_Token).isEmpty());
        return tutorial;
    }

    /** Lays the view out on a phone-sized screen, as a frame would. */
    public static <T extends View> T layout(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The next activity the app started, from any of its screens. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The last request the backend received on the path. */
    public static BackendServer.Request last(String path) {
        List<BackendServer.Request> requests = new ArrayList<>(backend.requests);
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) return requests.get(i);
        }
        return null;
    }
}
