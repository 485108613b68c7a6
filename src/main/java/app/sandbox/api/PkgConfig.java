package app.sandbox.api;

import androidx.annotation.Nullable;

/**
 * The package a mini-app was launched from: its names, path, tech and scene types, start time and
 * trace id.
 */
public class PkgConfig {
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
}
