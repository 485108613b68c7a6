package host.base.event;

import app.game.applog.AppLogManager;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports an event with a value and its params through the game SDK's event channel. */
public class EventLogger {
    public static void report(String event, int value, JSONObject params) {
        try {
            AppLogManager.onEventJson(event, new JSONObject(params.toString()).put("value", value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
