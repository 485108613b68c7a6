package app.lib.runtime;

import android.app.Application;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.appbrand.AppbrandCallback;
import app.platform.runtime.AppContext;
import app.sandbox.api.ContextModule;

/** The mini-app runtime of this process: started once the host's services are registered. */
public class AppRuntime {
    private static final AppRuntime instance = new AppRuntime();
    /** The main thread's handler. */
    public static final Handler handler = new Handler(Looper.getMainLooper());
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

    /** The activity the running mini-app shows on, or null when it shows on none. */
    public Activity getCurrentActivity() {
        return AppContext.getInst().host.getCurrentActivity();
    }

    /** How the host app launched the runtime: the host's app id (aid) from its settings. */
    public LaunchInfo getLaunchInfo() {
        return new LaunchInfo(AppContext.getInst().host.getService(ContextModule.class).getHostConfig().getAppId());
    }

    public static final class LaunchInfo {
        public final String aid;

        LaunchInfo(String aid) {
            this.aid = aid;
        }
    }

    /** The activity the running mini-app shows on, as its host, or null when it shows on none. */
    public MiniAppHost getMiniAppHost() {
        Activity activity = AppContext.getInst().host.getCurrentActivity();
        return activity == null ? null : new MiniAppHost(activity);
    }

    /** The mini-app's activity: in the foreground while it is resumed, not once another app covers it. */
    public static final class MiniAppHost {
        private final Activity activity;

        MiniAppHost(Activity activity) {
            this.activity = activity;
        }

        public boolean isForeground() {
            return activity.isResumed();
        }
    }
}
