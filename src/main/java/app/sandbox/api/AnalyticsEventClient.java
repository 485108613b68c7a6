package app.sandbox.api;

import org.json.JSONObject;

/**
 * The host's analytics: the events the runtime and its mini-apps report.
 */
public interface AnalyticsEventClient extends BaseListener {
    void sendEvent(String event, JSONObject params);

    /** A v1 event: its category, tag and label, two values and extra fields. */
    void sendEvent(String category, String tag, String label, long value, long extValue, JSONObject extJson);
}
