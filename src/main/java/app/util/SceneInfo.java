package app.util;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.HashMap;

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
    /** The schema's query parameters (parse). */
    @Nullable
    public Map<String, Object> params;
    /** The schema's scene (parse). */
    @Nullable
    public String sceneId;
    public boolean offline;
    public boolean flagSet;
    /** The schema's launch_from and location, where the preload of an app reads them (PreloadTask). */
    @Nullable
    public String launchFrom;
    @Nullable
    public String location;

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

    /** The schema's query parameters, as parse reads them. */
    @Nullable
    public Map<String, Object> getQueryMap() {
        return params;
    }

    /** The launch's extra parameters (customParams). */
    @Nullable
    public Map<String, Object> getExtraMap() {
        return customParams;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isFlagSet() {
        return flagSet;
    }

    /** The schema that opens a mini-app at a page, from where it is opened (a card's way to a mini-app). */
    public static class SchemaEntityBuilder {
        private final Uri.Builder uri = new Uri.Builder().scheme("sslocal").authority("microapp");

        public void setAppId(String appId) {
            uri.appendQueryParameter("app_id", appId);
        }

        public void setStartPage(@Nullable String startPage) {
            if (startPage != null) {
                uri.appendQueryParameter("start_page", startPage);
            }
        }

        public void setSceneId(@Nullable String sceneId) {
            if (sceneId != null) {
                uri.appendQueryParameter("scene", sceneId);
            }
        }

        public void setSceneType(@Nullable SceneType sceneType) {
            if (sceneType != null) {
                uri.appendQueryParameter("version_type", sceneType.name());
            }
        }

        /** The schema, read back as parse reads one. */
        public SceneInfo build() {
            return parse(uri.build().toString());
        }
    }

    /** A query parameter of a schema that Bdp checks (launch_from, ttid, scene, bdpsum). */
    public static class QueryInfo {
        private final String name;

        QueryInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static class LaunchFromInfo extends QueryInfo {
        LaunchFromInfo(String name) { super(name); }
    }

    public static class TtidInfo extends QueryInfo {
        TtidInfo(String name) { super(name); }
    }

    public static class SceneTypeInfo extends QueryInfo {
        SceneTypeInfo(String name) { super(name); }
    }

    public static class BdpsumInfo extends QueryInfo {
        BdpsumInfo(String name) { super(name); }
    }

    @Nullable
    private static String query(String schema, String name) {
        Uri uri = Uri.parse(schema);
        return uri.isHierarchical() ? uri.getQueryParameter(name) : null;
    }

    /** Each is null when the schema has no such parameter. */
    @Nullable
    public static LaunchFromInfo launchFrom(String schema) {
        String value = query(schema, "launch_from");
        return value == null ? null : new LaunchFromInfo(value);
    }

    @Nullable
    public static TtidInfo ttid(String schema) {
        String value = query(schema, "ttid");
        return value == null ? null : new TtidInfo(value);
    }

    @Nullable
    public static SceneTypeInfo sceneType(String schema) {
        String value = query(schema, "scene");
        return value == null ? null : new SceneTypeInfo(value);
    }

    @Nullable
    public static BdpsumInfo bdpsum(String schema) {
        String value = query(schema, "bdpsum");
        return value == null ? null : new BdpsumInfo(value);
    }

    /** Where a schema opens an app: its app id, scene, the schema and its query as launch params. */
    public static SceneInfo from(String schema) {
        SceneInfo info = new SceneInfo();
        info.schema = schema;
        info.appId = query(schema, "app_id");
        info.scene = query(schema, "scene");
        info.launchParams = new HashMap<>();
        Uri uri = Uri.parse(schema);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                info.launchParams.put(name, uri.getQueryParameter(name));
            }
        }
        return info;
    }

    /**
     * A card's schema: its query as params, its scene as sceneId and its version_type as the
     * scene type (null when absent or unknown); null when the schema has no query.
     */
    @Nullable
    public static SceneInfo parse(String schema) {
        Uri uri = Uri.parse(schema);
        if (!uri.isHierarchical()) {
            return null;
        }
        SceneInfo info = from(schema);
        info.params = info.launchParams;
        info.sceneId = info.scene;
        for (SceneType type : SceneType.values()) {
            if (type.name().equals(uri.getQueryParameter("version_type"))) {
                info.sceneType = type;
            }
        }
        return info;
    }
}
