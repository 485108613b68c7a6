package app.lib.runtime;

import android.app.Application;
import android.content.Context;

import app.appbrand.AppbrandCallback;

/** The mini-app runtime of this process: started once the host's services are registered. */
public class AppRuntime {
    private static final AppRuntime instance = new AppRuntime();
    private volatile Application application;
    private final AppWindowManager windowManager = new AppWindowManager();

    public static AppRuntime getInstance() {
        return instance;
    }

    public static AppRuntime getInst() {
        return instance;
    }

    public static void init(Application application, AppbrandCallback callback) {
        instance.application = application;
    }

    /** The host application, or null before init. */
    public Application getApplication() {
        return application;
    }

    public Context getApplicationContext() {
        return application;
    }

    public AppWindowManager getWindowManager() {
        return windowManager;
    }
}
