/*
 * Synchronously reports an analytics event. ParamParser reads the "event" string and the "value"
 * JSON object from the call, and invokeApi forwards both to the AbstractApiHandler service's
 * dispatchEvent and returns an OK result. Any parameter error is returned instead, before anything
 * is logged or dispatched. Subclasses cannot override invokeApi.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.logging.Log2
import org.json.JSONObject

abstract class ReportAnalyticsApiHandler(runtime: SandboxAppApiRuntime, info: ApiInfoEntity)
    : SyncApiHandler(runtime, info) {

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        ParamParser(apiInvokeInfo).also { parser ->
            parser.error?.let { return it }
            // The !! assertions hold because error stays null only when both parameters parsed to
            // their expected types.
            parser.event!!.also { e ->
                parser.value!!.also { v ->
                    Log2.logInfo("ReportAnalyticsApiHandler", "event: $e, params: $v")
                    apiRuntime.getService(AbstractApiHandler::class.java).dispatchEvent(e, v)
                }
            }
        }
        return makeOkResult()
    }

    inner class ParamParser(
        apiInvokeInfo: ApiInvokeInfo
    ) {
        val event: String?
        val value: JSONObject?
        var error: ApiResult? = null

        /**
         * Parses event before value, and each failure overwrites error, so when both are bad the
         * returned error concerns value.
         */
        init {
            apiInvokeInfo.apiName.also { ans ->
                (apiInvokeInfo.getParam("event", String::class.java)).also {
                    // A null from getParam is reported as a missing parameter, and any other
                    // non-String value as a wrong type.
                    when (it) {
                        is String -> event = it
                        null -> {
                            event = null
                            error = ParamErrors.missingParam(ans, "event")
                        }
                        else -> {
                            event = null
                            error = ParamErrors.wrongParamType(ans, "event", "String")
                        }
                    }
                }

                (apiInvokeInfo.getParam("value", JSONObject::class.java)).also {
                    when (it) {
                        is JSONObject -> value = it
                        null -> {
                            value = null
                            error = ParamErrors.missingParam(ans, "value")
                        }
                        else -> {
                            value = null
                            error = ParamErrors.wrongParamType(ans, "value", "JSONObject")
                        }
                    }
                }
            }
        }

    }

}
