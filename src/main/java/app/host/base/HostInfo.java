package app.host.base;

import androidx.annotation.Nullable;

import app.platform.runtime.AppContext;
import miniapp.base.entity.AppInfoEntity;

/**
 * What the host knows of the mini-app running now.
 */
public class HostInfo {
    private static final HostInfo INSTANCE = new HostInfo();

    public static HostInfo getInstance() {
        return INSTANCE;
    }

    /** The running mini-app's id and name, or null when none runs. */
    @Nullable
    public AppInfoEntity getAppInfo() {
        String appId = AppContext.getInst().getAppId();
        return appId == null ? null : new AppInfoEntity(appId, null, null);
    }
}
