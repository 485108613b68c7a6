package app.sandbox.api;

/**
 * Host settings: the environment the host runs in ("local_test" turns on the debug logging), and
 * the host app's id, name, channel and version that ContextModule reports.
 */
public class EnvConfig implements HostInfo {
    public String environment;
    public String appId;
    public String appName;
    public String channel;
    public String versionCode;
    public String versionName;

    /** The host app's name, as a card's request gives it. */
    public String getHostName() {
        return appName;
    }
}
