/*
 * Stores a boolean under the given key in the app's default shared preferences.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * @noinspection MissingJavadoc
 */
public final class PreferenceHelper {
    public static void savePreference(Context context, String key, boolean value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        // apply updates memory at once and writes to disk in the background, returning no result.
        editor.apply();
    }
}
