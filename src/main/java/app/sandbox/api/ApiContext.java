package app.sandbox.api;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of an API call or of its result: a JSON object.
 */
public class ApiContext {
    private final JSONObject json;

    public ApiContext() {
        this(null);
    }

    public ApiContext(@Nullable JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    /**
     * A null value is kept, as JSON null.
     */
    public ApiContext put(String key, @Nullable Object value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Nullable
    public Object getValue(String key) {
        Object value = json.opt(key);
        return value == JSONObject.NULL ? null : value;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
