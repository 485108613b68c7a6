package platform.host.miniapp.entity;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** A mini-app or game schema, such as sslocal://microgame?app_id=tt...&tech_type=2: its app id and query. */
public class AppSchema {
    private final String appId;
    private final Map<String, Object> extras;

    private AppSchema(String appId, Map<String, Object> extras) {
        this.appId = appId;
        this.extras = extras;
    }

    /** Null when the schema is no hierarchical URI with a scheme and an app_id. */
    public static AppSchema parse(String schema) {
        Uri uri = Uri.parse(schema);
        if (TextUtils.isEmpty(uri.getScheme()) || !uri.isHierarchical() || TextUtils.isEmpty(uri.getQueryParameter("app_id"))) {
            return null;
        }
        Map<String, Object> extras = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            extras.put(name, uri.getQueryParameter(name));
        }
        return new AppSchema(uri.getQueryParameter("app_id"), extras);
    }

    public String getAppId() {
        return appId;
    }

    /** The schema's query parameters. */
    public Map<String, Object> getExtras() {
        return extras;
    }
}
