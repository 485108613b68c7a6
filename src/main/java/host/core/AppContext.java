package host.core;

import host.base.info.AppInfo;

/** Holds the info of the app that runs now; the launcher sets it when an app opens. */
public class AppContext {
    private static final AppContext instance = new AppContext();
    private volatile AppInfo appInfo;

    public static AppContext getInstance() {
        return instance;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
