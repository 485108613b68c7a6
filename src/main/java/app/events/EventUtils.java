package app.events;

import app.sandbox.api.BaseLaunchInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The params every event of a mini-app starts with: its id, how it was launched and its scene.
 */
public final class EventUtils {
    private EventUtils() {
    }

    public static JSONObject buildParams(BaseLaunchInfo appInfo) {
        JSONObject params = new JSONObject();
        if (appInfo == null) {
            return params;
        }
        try {
            params.put("mp_id", appInfo.getAppId());
            params.put("launch_from", appInfo.getLaunchFrom());
            params.put("scene", appInfo.sceneInfo == null ? "" : appInfo.sceneInfo.getScene());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }
}
