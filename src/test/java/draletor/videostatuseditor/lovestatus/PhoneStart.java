package draletor.videostatuseditor.lovestatus;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test): starts the backend stand-in, fills the remote-config setting, has Robolectric create App
 * from the manifest and start the launcher, and prints what the screen shows once login and the ads are back; then
 * starts the home entry as the launcher does and prints what it shows once the categories are back.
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
        System.out.println("TutorialActivity shows:");
        TestSupport.texts(TestSupport.layout(tutorial.getWindow().getDecorView())).forEach(text -> System.out.println("  " + text));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(tutorial.getPackageName());
        for (ResolveInfo entry : tutorial.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (!entry.activityInfo.name.equals(CategoryActivity.class.getName())) continue;
            Intent intent = new Intent(launcher).setClassName(tutorial, entry.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CategoryActivity home = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
            TestSupport.idleUntil(() -> home.all_category.getAdapter() != null);
            System.out.println(entry.loadLabel(tutorial.getPackageManager()) + " (CategoryActivity) shows:");
            TestSupport.texts(TestSupport.layout(home.getWindow().getDecorView())).forEach(text -> System.out.println("  " + text));
        }
        TestSupport.backend.stop();
    }
}
