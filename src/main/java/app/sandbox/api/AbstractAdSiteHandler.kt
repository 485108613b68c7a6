/*
 * Handles an ad-site analytics call. handleApi checks tag and label through ParamParser, then
 * looks up an AnalyticsEventClient from PluginManager. When a client exists, it sends one event
 * built from the call's parameters. The creative, log and group identifiers come from the call
 * itself when has_ad_info is true, and from the host app's adParams otherwise. Each call ends in
 * exactly one callback: an empty success, a parameter error or a service-unavailable error.
 * Because handleApi is final, subclasses inherit this flow unchanged.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.host.HostProvider
import app.logging.Log2
import app.plugin.manager.PluginManager
import org.json.JSONException
import org.json.JSONObject

abstract class AbstractAdSiteHandler(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) : AsyncApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    // 实现handleApi输入处理
    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        // Validation runs first, so a missing or mistyped tag or label ends the call before any
        // service lookup.
        val paramParser = ParamParser(apiInvokeInfo)
        val error = ParamParser.getError(paramParser)
        if (error != null) {
            publishCallback(error)
            return
        }
        val defaultHandler = this

        // Parameters are re-parsed from the string form of the param context, which gives a new
        // JSONObject that can be read and later edited.
        val params = JSONObject(apiInvokeInfo.getParamContext().toString())
        val eventClient: AnalyticsEventClient? = PluginManager.getInstance().getService(
            AnalyticsEventClient::class.java
        )
        var successFlag: Boolean = eventClient != null
        if (eventClient != null) {
            val tag = params.optString("tag")
            val label = params.optString("label")
            var extParamJson = params.optJSONObject("extParam")
            // Without extParam the category falls back to "umeng". With extParam but no category
            // key, optString yields an empty string.
            val category = if (extParamJson != null) extParamJson!!.optString("category") else "umeng"

            val cid: String
            val logExtra: String
            val groupId: String
            if (params.optBoolean("has_ad_info", false)) {
                cid = params.optString("creative_id")
                logExtra = params.optString("log_extra")
                groupId = params.optString("group_id")
            } else {
                val hostProvider: HostProvider = apiRuntime.environment
                // The cast throws ClassCastException if the environment is not an ApiContext2.
                val adParams = (hostProvider as ApiContext2).appInfo.adParams
                cid = adParams.optString("cid")
                logExtra = adParams.optString("log_extra")
                groupId = adParams.optString("group_id")
            }
            // A group_id that parses as a long replaces the value from cid, and if neither parses,
            // 0 is sent. For example, cid "12" with group_id "34" sends 34, and cid "12" with
            // group_id "" sends 12.
            var cidLong = 0L
            try {
                cidLong = cid.toLong()
            } catch (e: NumberFormatException) {
                Log2.logDebug("AdSiteService", e)
            }
            try {
                cidLong = groupId.toLong()
            } catch (e: NumberFormatException) {
                Log2.logDebug("AdSiteService", e)
            }
            // Creating the object here means log_extra is attached to the event even when the
            // caller passed no extParam.
            if (extParamJson == null) {
                extParamJson = JSONObject()
            }
            val extParams: JSONObject? = extParamJson
            try {
                extParams!!.put("log_extra", logExtra)
            } catch (e: JSONException) {
                Log2.logDebug("AdSiteService", e)
            }
            // The second numeric argument is always 0.
            eventClient.sendEvent(category, tag, label, cidLong, 0L, extParams)
        } else {
            successFlag = false
        }

        if (successFlag) {
            defaultHandler.sendEmpty()
        } else {
            defaultHandler.publishCallback(defaultHandler.apiMessageError("service unavailable"))
        }
    }

    /**
     * Checks only tag and label and keeps at most one ApiResult. Label is checked after tag, so a
     * label failure replaces a tag failure when both are bad.
     */
    class ParamParser(apiInfoEntity: ApiInvokeInfo) {
        var error: ApiResult? = null

        init {
            val apiName = apiInfoEntity.apiName
            // 校验tag
            val tag = apiInfoEntity.getParam("tag", String::class.java)
            // A null result means the key is absent, and any other non-String value is reported as
            // a wrong type.
            if (tag !is String) {
                if (tag == null) {
                    error = ParamErrors.missingParam(apiName, "tag")
                } else {
                    error = ParamErrors.wrongParamType(apiName, "tag", "String")
                }
            }
            // 校验label
            val label = apiInfoEntity.getParam("label", String::class.java)
            if (label !is String) {
                if (label == null) {
                    error = ParamErrors.missingParam(apiName, "label")
                } else {
                    error = ParamErrors.wrongParamType(apiName, "label", "String")
                }
            }
            val hasAdInfo = apiInfoEntity.getParam("has_ad_info", Boolean::class.java)
            if (hasAdInfo is Boolean) {
            }
            val creativeId = apiInfoEntity.getParam("creative_id", String::class.java)
            if (creativeId is String) {
            }
            val logExtra = apiInfoEntity.getParam("log_extra", String::class.java)
            if (logExtra is String) {
            }
            val groupId = apiInfoEntity.getParam("group_id", String::class.java)
            if (groupId is String) {
            }
            val extParam = apiInfoEntity.getParam("extParam", String::class.java)
            if (extParam is String) {

            }
        }

        /**
         * Static accessor used by handleApi, where null means validation passed.
         */
        companion object {
            @JvmStatic
            fun getError(paramParser: ParamParser): ApiResult? {
                return paramParser.error
            }
        }
    }
}
