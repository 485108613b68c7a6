package app.appbrand.core.monitor

import app.sandbox.api.EventReporter
import org.json.JSONObject

/**
 * The runtime's monitor events (a start error, ...), sent with the host's analytics events.
 */
object AppMonitor {
    @JvmStatic
    fun reportEvent(eventName: String, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
        EventReporter.sendEvent(eventName, category ?: JSONObject())
    }
}
