/*
 * Looks up the analytics client from PluginManager on each call and sends the event with status
 * and lib_path; with no client, nothing is sent.
 */
package app.sandbox.api.host.nativelib;

import org.json.JSONException;
import org.json.JSONObject;

import app.plugin.manager.PluginManager;
import app.sandbox.api.AnalyticsEventClient;

/** Reports how loading a native library went, as an analytics event. */
public final class SoLoadMonitor {
    public static void report(String event, String status, String libPath) {
        AnalyticsEventClient client = PluginManager.getInstance().getService(AnalyticsEventClient.class);
        if (client == null) {
            return;
        }
        try {
            client.sendEvent(event, new JSONObject().put("status", status).put("lib_path", libPath));
        } catch (JSONException ignored) {
        }
    }
}
