package app.platform.data.json;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a JSONObject by chained puts. */
public class JsonBuilder {
    private final JSONObject json;

    public JsonBuilder() {
        json = new JSONObject();
    }

    /** Starts from the object that the JSON text holds. */
    public JsonBuilder(String text) {
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JsonBuilder put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JSONObject build() {
        return json;
    }
}
