package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtils {
    /**
     * The rate prompt's preferences: install date, launch count, remind date and whether the
     * prompt may still show.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
    }
}
