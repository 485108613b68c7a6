/*
 * Forwards each runtime event unchanged to AppLog, and the event's shape picks which AppLog method
 * is used.
 */
package app.platform.core;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

import app.sandbox.api.AnalyticsEventClient;

/** The host's analytics: the runtime's events go to the app's AppLog. */
public class AnalyticsEventClientImpl implements AnalyticsEventClient {
    /**
     * An event name with a params object goes to AppLog's V3 API.
     */
    @Override
    public void sendEvent(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }

    /**
     * The category, tag and label form goes to onEvent, with every argument passed as given.
     */
    @Override
    public void sendEvent(String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        AppLog.onEvent(category, tag, label, value, extValue, extJson);
    }
}
