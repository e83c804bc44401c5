package draletor.videostatuseditor.lovestatus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test): starts the backend stand-in, fills the remote-config setting, has Robolectric create App
 * from the manifest and start the launcher, and prints what the screen shows once login and the ads are back.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStart {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(PhoneStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void backend() throws Exception {
        System.out.println("backend stand-in: " + TestSupport.startBackend().apiUrl());
    }

    @Test
    public void start() {
        TutorialActivity tutorial = TestSupport.login();
        TestSupport.idleUntil(() -> tutorial.adList.getAdapter() != null);
        tutorial.adList.measure(0, 0);
        tutorial.adList.layout(0, 0, 1080, 2000);
        System.out.println("TutorialActivity shows:");
        print(tutorial.getWindow().getDecorView());
        TestSupport.backend.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
