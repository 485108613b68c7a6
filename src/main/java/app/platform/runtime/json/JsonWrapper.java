package app.platform.runtime.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object kept as text: an empty or broken text reads as an empty object.
 */
public class JsonWrapper {
    private final String raw;

    public JsonWrapper(String raw) {
        this.raw = raw;
    }

    public JSONObject toJSONObject() {
        try {
            return new JSONObject(raw);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
