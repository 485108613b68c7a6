package app.sandbox.api

import app.plugin.manager.PluginManager
import app.user.info.UserInfo2
import org.json.JSONObject

/**
 * Sends the runtime's events to the host's analytics client, when the host gives one.
 */
object EventReporter {
    /** The user the host's account keeps, when the host gives an account service. */
    @JvmStatic
    fun getUserInfo(): UserInfo2? = PluginManager.getInstance().getService(AccountService::class.java)?.userInfo

    /** The network's common params, as the host's bridge gives them (NetCommonParamsHandler). */
    @JvmStatic
    fun getNetCommonParams(): JSONObject? = NetCommonParamsHandler().handle(null)?.getJSONObject("netCommonParams")

    /** An event's params, key by key. */
    class Builder {
        private val params = JSONObject()

        fun put(key: String, value: Any?): Builder {
            params.put(key, value)
            return this
        }

        fun build(): JSONObject = params
    }

    fun report(eventName: String, params: JSONObject) = sendEvent(eventName, params)

    @JvmStatic
    fun sendEvent(eventName: String, params: JSONObject) {
        PluginManager.getInstance().getService(AnalyticsEventClient::class.java)?.sendEvent(eventName, params)
    }
}
