package app.sandbox.api;

import org.json.JSONObject;

/**
 * Told of the host's events that a mini-app subscribed to; a listener that wants none keeps the
 * default, which drops them.
 */
public interface EventListener {
    default void onEvent(String eventName, JSONObject params) {
    }
}
