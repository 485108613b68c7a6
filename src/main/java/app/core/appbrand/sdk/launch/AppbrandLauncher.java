package app.core.appbrand.sdk.launch;

import android.app.Activity;

import app.plugin.manager.PluginManager;
import app.sandbox.api.AppHandle;
import app.sandbox.api.ParamMap;
import app.sandbox.api.PlatformOpener;

/**
 * Opens mini-apps and games for the game SDK through the platform opener that AppbrandManager
 * registered. Apps run in the host's own process here.
 */
public class AppbrandLauncher {
    /** The app opened on top of the activity, or null when it could not open. */
    public static AppHandle open(Activity activity, String schema) {
        ParamMap params = new ParamMap();
        params.put("key_activity", activity);
        return PluginManager.getInstance().getService(PlatformOpener.class).openApp(schema, params, null);
    }

    /** Loads the platform's modules ahead of the first open. */
    public static void preload() {
        PluginManager.getInstance().getAllApps();
    }

    /** There is no separate mini-app process to end: apps run in the host's process. */
    public static void exit() {
    }
}
