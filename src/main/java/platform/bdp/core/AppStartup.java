package platform.bdp.core;

import app.lib.runtime.AppRuntime;

/** What an open needs first: the runtime that AppbrandManager starts. */
public class AppStartup {
    public static void prepare() {
        if (AppRuntime.getInstance().getApplication() == null) {
            throw new IllegalStateException("the game SDK is not started (PangrowthGameSDK.init)");
        }
    }
}
