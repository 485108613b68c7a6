package app.sandbox.api

import android.content.Context
import app.plugin.manager.PluginManager
import org.json.JSONObject

/** A card platform's failure counts (oc_open_error, oc_preload_error), as analytics events with their code. */
object OneCardMetrics {
    fun report(context: Context, event: String, code: Int, extra: JSONObject?) {
        val params = extra ?: JSONObject()
        params.put("code", code)
        PluginManager.getInstance().getService(AnalyticsEventClient::class.java)?.sendEvent(event, params)
    }
}
