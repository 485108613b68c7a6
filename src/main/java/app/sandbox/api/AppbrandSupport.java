package app.sandbox.api;

import app.appbrand.AppbrandManager;

/** The host's setup of the runtime. */
public final class AppbrandSupport {
    private AppbrandSupport() {
    }

    /** Whether the host runs the runtime as a debug build (its config's debug). */
    public static boolean isDebug() {
        return AppbrandManager.getInstance().getConfig().debug;
    }
}
