package app.core.util.settings;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.platform.context.prefs.PreferenceUtils;

/** Keeps the settings the settings server last gave, in the preference file bdp_settings. */
public class SettingsManager {
    public static final SettingsManager instance = new SettingsManager();

    /** Keeps these settings in place of the ones there were; null forgets them. */
    public void updateSettings(Context context, JSONObject settings) {
        PreferenceUtils.getSharedPreferences(context, "bdp_settings").edit()
                .putString("settings", settings == null ? null : settings.toString()).apply();
    }

    /** The kept settings; empty when there are none. */
    public JSONObject getSettings(Context context) {
        try {
            return new JSONObject(PreferenceUtils.getSharedPreferences(context, "bdp_settings").getString("settings", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
