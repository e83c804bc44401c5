/*
 * Requests external storage read and write access for an activity, asking only for whichever of
 * the two are still denied.
 */
package draletor.videostatuseditor.lovestatus;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Asks for the storage permissions that are not granted yet.
     */
    public static void checkPermissionsGranted(Activity activity) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Nothing is requested once both are granted, so calling this on every start shows no
        // dialog after approval.
        if (!missing.isEmpty()) {
            // The answer arrives in the activity's onRequestPermissionsResult with request code
            // 100.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 100);
        }
    }
}
