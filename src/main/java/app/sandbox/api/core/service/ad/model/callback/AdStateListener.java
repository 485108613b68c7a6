package app.sandbox.api.core.service.ad.model.callback;

import org.json.JSONObject;

/**
 * Hears each state an ad instance goes through (loaded, shown, closed, an error, ...).
 */
public interface AdStateListener {
    void onStateChange(String instanceId, String state, JSONObject detail);
}
