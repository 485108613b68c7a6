package app.sandbox.api;

import org.json.JSONObject;

/**
 * Hears a game banner's states ("load", "error", "resize") with their data.
 */
public interface BannerEventCallback {
    void onEvent(int bannerId, String state, JSONObject data);
}
