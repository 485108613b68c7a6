package app.runtime.host.bundle;

import app.appbrand.AppbrandManager;
import app.appbrand.HostAppConfig;
import app.common.info.AppInfo;

/** The base bundle's service: the host app, as AppbrandManager's config describes it, that updates are checked for. */
public class BundleService extends AppInfo {
    public static BundleService getInstance() {
        HostAppConfig config = AppbrandManager.getInstance().getConfig();
        BundleService service = new BundleService();
        service.appId = config.getAppId();
        service.versionCode = config.getVersionCode();
        return service;
    }
}
