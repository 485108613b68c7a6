package app.common.base.bridge.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of one host bridge call or answer: named values.
 */
public class BridgeData {
    private final JSONObject values;

    BridgeData(JSONObject values) {
        this.values = values;
    }

    public static class Builder {
        private final JSONObject values = new JSONObject();

        public Builder put(String key, Object value) {
            try {
                values.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public BridgeData build() {
            return new BridgeData(values);
        }
    }
}
