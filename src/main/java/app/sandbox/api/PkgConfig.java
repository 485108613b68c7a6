package app.sandbox.api;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * The package a mini-app was launched from: its names, path, tech and scene types, start time and
 * trace id, the sequence id of its meta and the domains its meta allows per use ("request",
 * "socket", "webview", "appids", ...).
 */
public class PkgConfig extends LaunchInfo {
    @Nullable
    public Integer techType;
    @Nullable
    public String appKey;
    @Nullable
    public String appPath;
    @Nullable
    public String appName;
    @Nullable
    public String pageName;
    @Nullable
    public Long startTime;
    @Nullable
    public String traceId;
    @Nullable
    public Integer sourceType;
    @Nullable
    public Integer sceneType;
    @Nullable
    public String seqId;
    @Nullable
    public Map<String, List<String>> domainMap;
    public boolean appIdCheckExempt;

    @Nullable
    public Integer getTechType() {
        return techType;
    }

    @Nullable
    public String getAppKey() {
        return appKey;
    }

    @Nullable
    public String getAppPath() {
        return appPath;
    }

    @Nullable
    public String getAppName() {
        return appName;
    }

    @Nullable
    public String getPageName() {
        return pageName;
    }

    @Nullable
    public Long getStartTime() {
        return startTime;
    }

    @Nullable
    public String getTraceId() {
        return traceId;
    }

    @Nullable
    public Integer getSourceType() {
        return sourceType;
    }

    @Nullable
    public Integer getSceneType() {
        return sceneType;
    }

    @Nullable
    public Map<String, List<String>> getDomainMap() {
        return domainMap;
    }

    public boolean isAppIdCheckExempt() {
        return appIdCheckExempt;
    }
}
