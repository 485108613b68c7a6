package app.common.info;

/** The host app the base bundle is updated for: its app id (aid) and version code. */
public class AppInfo {
    public String appId;
    public int versionCode;
}
