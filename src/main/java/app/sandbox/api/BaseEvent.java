package app.sandbox.api;

import java.util.HashMap;
import java.util.Map;

/**
 * An event a card's UI sends its JS side: the sign of the UI it comes from, its name and its
 * params.
 */
public class BaseEvent {
    public final int sign;
    public final String name;
    public final Map<String, Object> params = new HashMap<>();

    public BaseEvent(int sign, String name) {
        this.sign = sign;
        this.name = name;
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }
}
