/*
 * Opens the named preference file in private mode so only this app reads it; the class cannot be
 * instantiated.
 */
package app.platform.context.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The runtime's preference files.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
