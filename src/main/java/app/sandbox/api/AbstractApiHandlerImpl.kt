package app.sandbox.api

import app.host.HostProvider
import app.plugin.manager.PluginManager
import org.json.JSONObject

/**
 * A card's analytics: the events its mini-app reports go to the host's analytics client, when the
 * host gives one.
 */
class AbstractApiHandlerImpl(context: HostProvider) : AbstractApiHandler(context) {
    override fun dispatchEvent(eventName: String, params: JSONObject) {
        PluginManager.getInstance().getService(AnalyticsEventClient::class.java)?.sendEvent(eventName, params)
    }
}
