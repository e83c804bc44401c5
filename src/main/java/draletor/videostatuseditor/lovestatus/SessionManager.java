/*
 * Reads and writes boolean flags in a private preferences file named session, separate from the
 * store SharedUtils uses.
 */
package draletor.videostatuseditor.lovestatus;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept across visits, such as whether the app has been rated.
 */
public class SessionManager {
    public static final String PREF_APP_RATED = "pref_app_rated";
    public SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public boolean getBooleanData(String key) {
        // A flag that was never written reads as false.
        return preferences.getBoolean(key, false);
    }

    public void setBooleanData(String key, boolean value) {
        // apply writes to disk in the background, yet a read right after already sees the new
        // value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
