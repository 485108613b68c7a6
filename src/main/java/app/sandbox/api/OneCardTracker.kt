/*
 * Sends analytics events about opening card schemas, obtaining and rendering templates, and verify
 * requests. Each report method puts its arguments into a new mutable map under fixed snake_case
 * keys. It then passes that map and a fixed event name to trackEvent. trackEvent adds shared
 * fields, converts the map to JSON and hands it to the analytics service found through the plugin
 * manager. The object holds no state, so the report methods can be called in any order.
 */
package app.sandbox.api

import app.plugin.manager.PluginManager
import com.bytedance.bdp.appbase.base.event.BdpAppEventConstant
import org.json.JSONException
import org.json.JSONObject

object OneCardTracker {

    fun reportSchemaOpenFail(schema: String, reason: String) = trackEvent(
        event = "oc_schema_open_fail",
        params = mutableMapOf<String, Any>(
            "schema" to schema,
            "reason" to reason
        )
    )

    /**
     * count is stored as an Int, so it reaches the JSON as a number rather than a string; the
     * other count-based reports do the same.
     */
    fun reportTemplateRenderSuccess(groupId: String, cardId: String, count: Int) = trackEvent(
        event = "oc_template_render_success",
        params = mutableMapOf<String, Any>(
            "group_id" to groupId,
            "card_id" to cardId,
            "count" to count
        )
    )

    fun reportNaviMiniAppCall(groupId: String, cardId: String, scene: String) = trackEvent(
        event = "oc_api_naviminiapp_call",
        params = mutableMapOf<String, Any>(
            "group_id" to groupId,
            "card_id" to cardId,
            "scene" to scene
        )
    )

    fun reportTemplateRenderError(groupId: String, cardId: String, reason: String, count: Int) = trackEvent(
        event = "oc_template_render_error",
        params = mutableMapOf<String, Any>(
            "group_id" to groupId,
            "card_id" to cardId,
            "reason" to reason,
            "count" to count
        )
    )

    /**
     * duration is passed through as a Long, unchanged; no unit conversion happens here.
     */
    fun reportTemplateObtainSuccess(groupId: String, cardId: String, verifyUrl: String, duration: Long) = trackEvent(
        event = "oc_template_obtain_success",
        params = mutableMapOf<String, Any>(
            "group_id" to groupId,
            "card_id" to cardId,
            "verify_url" to verifyUrl,
            "duration" to duration
        )
    )

    fun reportVerifyRequestStart(groupId: String, cardId: String, verifyUrl: String, sourceUrl: String) = trackEvent(
        event = "oc_api_verifyreq_start",
        params = mutableMapOf<String, Any>(
            "group_id" to groupId,
            "card_id" to cardId,
            "verify_url" to verifyUrl,
            "source_url" to sourceUrl
        )
    )

    fun reportVerifyRequestSuccess(groupId: String, cardId: String, verifyUrl: String, sourceUrl: String, duration: Long) = trackEvent(
        event = "oc_api_verifyreq_success",
        params = mutableMapOf<String, Any>(
            "group_id" to groupId,
            "card_id" to cardId,
            "verify_url" to verifyUrl,
            "source_url" to sourceUrl,
            "duration" to duration
        )
    )

    /**
     * The failure event carries both a text reason and the numeric errNo, under reason and err_no.
     */
    fun reportVerifyRequestFail(groupId: String, cardId: String, verifyUrl: String, sourceUrl: String, reason: String, errNo: Int) = trackEvent(
        event = "oc_api_verifyreq_fail",
        params = mutableMapOf<String, Any>(
            "group_id" to groupId,
            "card_id" to cardId,
            "verify_url" to verifyUrl,
            "source_url" to sourceUrl,
            "reason" to reason,
            "err_no" to errNo
        )
    )

    fun reportTemplateObtainStart(groupId: String, cardId: String) = trackEvent(
        event = "oc_template_obtain_start",
        params = mutableMapOf<String, Any>(
            "group_id" to groupId,
            "card_id" to cardId
        )
    )

    fun reportTemplateRenderUpdate(groupId: String, cardId: String, count: Int) = trackEvent(
        event = "oc_template_render_update",
        params = mutableMapOf<String, Any>(
            "group_id" to groupId,
            "card_id" to cardId,
            "count" to count
        )
    )

    fun reportSchemaOpenSuccess(schema: String, groupId: String, cardId: String) = trackEvent(
        event = "oc_schema_open_success",
        params = mutableMapOf<String, Any>(
            "schema" to schema,
            "group_id" to groupId,
            "card_id" to cardId
        )
    )

    fun reportTemplateRenderFirstScreen(groupId: String, cardId: String) = trackEvent(
        event = "oc_template_render_firstscreen",
        params = mutableMapOf<String, Any>(
            "group_id" to groupId,
            "card_id" to cardId
        )
    )

    fun reportTemplateObtainFail(groupId: String, cardId: String, reason: String) = trackEvent(
        event = "oc_template_obtain_fail",
        params = mutableMapOf<String, Any>(
            "group_id" to groupId,
            "card_id" to cardId,
            "reason" to reason
        )
    )

    fun reportTemplateRenderStart(groupId: String, cardId: String) = trackEvent(
        event = "oc_template_render_start",
        params = mutableMapOf<String, Any>(
            "group_id" to groupId,
            "card_id" to cardId
        )
    )

    /**
     * Mutates the map it is given. The three shared fields are written last, so they overwrite any
     * entry with the same key that a caller put in. For example, reportSchemaOpenFail ends with
     * five entries: schema, reason and these three.
     */
    fun trackEvent(event: String, params: MutableMap<String, Any>) {
        params["_param_for_special"] = BdpAppEventConstant.MICRO_APP
        params["onecard_sdk_version"] = "1.2.0"
        params["region"] = "cn"
        val jsonParams = JSONObject()
        // If any put throws JSONException, copying stops at that entry and the event is still sent
        // with only the entries copied so far.
        try {
            // mutableMapOf keeps insertion order, so report fields are copied before the shared
            // ones.
            params.iterator().also {
                while (it.hasNext()) {
                    val entry = it.next()
                    jsonParams.put(entry.key, entry.value)
                }
            }
        } catch (ignore: JSONException) {
        }
        // When no AnalyticsEventClient service is found, the safe call skips sending, so the event
        // is dropped without any error.
        PluginManager.getInstance().getService(AnalyticsEventClient::class.java)?.sendEvent(event, jsonParams)
    }
}
