package app.sandbox.api;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A check or request for a mini-app's APK shortcut (ShortcutCheckRequest is the same): the
 * mini-app's id and the request's type, then what the desktop-app server tells of its APK (package,
 * version, download URL).
 */
public class ApkRequest {
    private final String appId;
    private final int type;
    private String packageName = "";
    private String versionName;
    private int versionCode;
    private String desktopAppUrl;

    public ApkRequest(String appId, int type) {
        this.appId = appId == null ? "" : appId;
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDesktopAppUrl() {
        return desktopAppUrl;
    }

    public void setDesktopAppUrl(String desktopAppUrl) {
        this.desktopAppUrl = desktopAppUrl;
    }

    /** What the request's events report. */
    public Map<String, Object> getReportParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("type", type);
        return params;
    }

    /** Takes what the server told an earlier request of the same app. */
    public void copyFrom(ApkRequest other) {
        packageName = other.packageName;
        versionName = other.versionName;
        versionCode = other.versionCode;
        desktopAppUrl = other.desktopAppUrl;
    }

    /** The server's query of this app's APK, or "" without a server. */
    public String buildRequestUrl(String url) {
        return TextUtils.isEmpty(url) ? "" : url + "?app_id=" + appId;
    }
}
