package app.sandbox.api

import android.app.Activity
import app.plugin.manager.PluginManager
import org.json.JSONObject

/** The shortcut chain's events, the same as an APK shortcut's. */
typealias ReportHelper = ApkTracker

/**
 * The events of a shortcut's or an APK shortcut's request, to the host's analytics: its start
 * and its result (success, fail or cancel, with what failed and the kind of shortcut).
 */
object ApkTracker {
    @JvmStatic
    fun encodeParams(params: Map<String, Any?>): JSONObject = JSONObject(params)

    @JvmStatic
    fun buildParams(params: Map<String, Any?>): JSONObject = encodeParams(params)

    @JvmStatic
    fun reportStart(context: AppContext, params: JSONObject) = send("mp_add_shortcut_start", params)

    @JvmStatic
    fun reportResult(context: AppContext, result: String, params: JSONObject) = send("mp_add_shortcut_result", JSONObject(params.toString()).put("result", result))

    @JvmStatic
    fun reportResult(context: AppContext, result: String, desc: String, params: JSONObject, type: String) =
        reportResult(context, result, JSONObject(params.toString()).put("error_msg", desc).put("shortcut_type", type))

    @JvmStatic
    fun report(context: AppContext, result: String, desc: String, params: JSONObject, type: String) =
        reportResult(context, result, desc, params, type)

    private fun send(event: String, params: JSONObject) {
        PluginManager.getInstance().getService(AnalyticsEventClient::class.java)?.sendEvent(event, params)
    }
}

/** The events of the guide dialog that shows the way to the phone's shortcut settings. */
object ShortcutEventReporter {
    @JvmStatic
    fun reportConfirm(activity: Activity?) = send("mp_shortcut_guide_confirm", JSONObject())

    @JvmStatic
    fun reportClick(activity: Activity?, button: String) = send("mp_shortcut_guide_click", JSONObject().put("button", button))

    /** The tutorial the dialog's link opened. */
    @JvmStatic
    fun openLearnMore(activity: Activity?) = send("mp_shortcut_tutorial_show", JSONObject())

    private fun send(event: String, params: JSONObject) {
        PluginManager.getInstance().getService(AnalyticsEventClient::class.java)?.sendEvent(event, params)
    }
}
