/*
 * Static string store over one preferences file named after the package. init must run before any
 * get or set, because preferences is null until then.
 */
package draletor.videostatuseditor.lovestatus.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences store, set up by App.onCreate. A missing value reads as "".
 */
public class SharedUtils {
    public static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return preferences.getString(key, "");
    }

    public static void set(String key, String value) {
        // apply saves in the background; a read right after still sees the value.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * getPref and setPref only forward to get and set, so both pairs of names reach the same
     * entries.
     */
    public static String getPref(String key) {
        return get(key);
    }

    public static void setPref(String key, String value) {
        set(key, value);
    }
}
