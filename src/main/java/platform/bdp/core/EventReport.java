package platform.bdp.core;

import app.appbrand.AppbrandManager;
import app.util.SceneInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event of the platform, with the params added to it, sent to the host's AppLog listener. An
 * event made from a scene carries its app id and scene.
 */
public class EventReport {
    private final String event;
    private final JSONObject params = new JSONObject();

    public EventReport(String event) {
        this.event = event;
    }

    public EventReport(String event, SceneInfo from) {
        this(event);
        addParam("mp_id", from.getAppId());
        addParam("scene", from.getScene());
    }

    public EventReport addParam(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public void report() {
        AppbrandManager.getInstance().getConfig().getNetwork().onEvent(event, params);
    }
}
