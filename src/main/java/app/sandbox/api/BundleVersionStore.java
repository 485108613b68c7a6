package app.sandbox.api;

import android.content.Context;

import app.lib.runtime.AppRuntime;
import app.platform.context.prefs.PreferenceUtils;

/** The version code of the base bundle the runtime runs on, kept in the preference file appbrand_file (0: none yet). */
public final class BundleVersionStore {
    private BundleVersionStore() {
    }

    public static long getVersionCode() {
        return PreferenceUtils.getSharedPreferences(AppRuntime.getInstance().getApplication(), "appbrand_file")
                .getLong("base_bundle_version_code", 0L);
    }

    public static void saveVersionCode(Context context, long versionCode) {
        PreferenceUtils.getSharedPreferences(context, "appbrand_file").edit()
                .putLong("base_bundle_version_code", versionCode).apply();
    }
}
