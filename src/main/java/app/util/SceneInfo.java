package app.util;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Where and how a mini-app was opened: its app id, scene, schema and launch parameters.
 */
public class SceneInfo {
    public enum SceneType {
        current
    }

    @Nullable
    public String appId;
    @Nullable
    public String scene;
    @Nullable
    public SceneType sceneType;
    @Nullable
    public String schema;
    @Nullable
    public Map<String, Object> launchParams;
    @Nullable
    public Map<String, Object> customParams;
    public boolean offline;
    public boolean flagSet;

    @Nullable
    public String getAppId() {
        return appId;
    }

    @Nullable
    public String getScene() {
        return scene;
    }

    @Nullable
    public SceneType getSceneType() {
        return sceneType;
    }

    @Nullable
    public String getSchema() {
        return schema;
    }

    @Nullable
    public Map<String, Object> getLaunchParams() {
        return launchParams;
    }

    @Nullable
    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isFlagSet() {
        return flagSet;
    }
}
