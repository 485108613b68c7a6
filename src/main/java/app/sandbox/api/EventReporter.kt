package app.sandbox.api

import app.plugin.manager.PluginManager
import org.json.JSONObject

/**
 * Sends the runtime's events to the host's analytics client, when the host gives one.
 */
object EventReporter {
    @JvmStatic
    fun sendEvent(eventName: String, params: JSONObject) {
        PluginManager.getInstance().getService(AnalyticsEventClient::class.java)?.sendEvent(eventName, params)
    }
}
