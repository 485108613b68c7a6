package app.sandbox.api;

import app.common.info.AppInfo;

/** What the base bundle's update starts with: the host app, whether to take the local test bundle, the update's trace. */
public class BundleVersionParams extends BundleState {
    public AppInfo appInfo;
    public boolean useLocalTestBundle;
    public TraceLogger.Trace logger;
}
