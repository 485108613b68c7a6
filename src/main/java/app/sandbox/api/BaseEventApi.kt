/*
 * Base for APIs that report an analytics event. It reads a String eventName and a JSONObject
 * params from the invocation, hands them to the AnalyticsEventClient plugin service, and answers
 * success, or a common failure when that service is absent.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.plugin.manager.PluginManager
import java.util.Objects
import org.json.JSONObject

/**
 * 事件上报Api的基类
 */
abstract class BaseEventApi(runtime: AdHost, apiInfo: ApiInfoEntity) :
    AsyncApiHandler(runtime, apiInfo) {

    /**
     * A parse error is answered before anything else. The ProxyApi lookup is only asserted, so a
     * missing ProxyApi throws NullPointerException instead of producing a failure result.
     */
    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser = ParamParser(apiInvokeInfo)
        if (paramParser.getParseError() != null) {
            publishCallback(paramParser.getParseError()!!)
            return
        }

        val proxyApi = apiRuntime.getService(ProxyApi::class.java)
        // Non-null here, because a null eventName always comes with a parse error, which has
        // already returned.
        val eventName: String = paramParser.eventName!!
        val eventData: JSONObject? = paramParser.params
        // ProxyApi服务必须存在
        Objects.requireNonNull(proxyApi)

        var reported = false
        val client = PluginManager.getInstance().getService(AnalyticsEventClient::class.java)
        if (client != null) {
            client.sendEvent(eventName, eventData)
            reported = true
        }

        if (reported) {
            callbackOk()
            return
        }

        publishCallback(defaultFailResult())
    }

    private fun callbackOk() = sendSuccess()

    /** The answer of a failure that names no reason. */
    private fun defaultFailResult(): ApiResult =
        ApiResult.ApiResultBuilder.ApiErrorFactory.createCommonFailApiResult(apiName).build()

    /**
     * Both params are checked even after the first fails, and each failure overwrites parseError.
     * When both are bad, the error about params is the one reported.
     */
    inner class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        private var parseError: ApiResult? = null
        val eventName: String?
        val params: JSONObject?

        init {
            val invokeName = apiInvokeInfo.apiName
            val eventNameObj = apiInvokeInfo.getParam("eventName", String::class.java)
            if (eventNameObj is String) {
                eventName = eventNameObj
            } else {
                parseError = if (eventNameObj == null) ApiHandler2.ParamErrors.missingParam(invokeName, "eventName") else ApiHandler2.ParamErrors.wrongParamType(invokeName, "eventName", "String")
                eventName = null
            }
            val paramsObj = apiInvokeInfo.getParam("params", JSONObject::class.java)
            if (paramsObj is JSONObject) {
                params = paramsObj
            } else {
                parseError = if (paramsObj == null) ApiHandler2.ParamErrors.missingParam(invokeName, "params") else ApiHandler2.ParamErrors.wrongParamType(invokeName, "params", "JSONObject")
                params = null
            }
        }

        fun getParseError(): ApiResult? {
            return parseError
        }
    }
}
