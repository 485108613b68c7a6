package app.core.appbrand.sdk.launch;

import android.app.Activity;

import app.plugin.manager.PluginManager;
import app.sandbox.api.ParamMap;
import app.sandbox.api.PlatformOpener;

/** Opens mini-apps and games for the game SDK through the platform opener AppbrandManager registered. */
public class AppbrandLauncher {
    public static void open(Activity activity, String schema) {
        ParamMap params = new ParamMap();
        params.put("key_activity", activity);
        PluginManager.getInstance().getService(PlatformOpener.class).openApp(schema, params, null);
    }

    public static void preload() {
    }

    public static void exit() {
    }
}
