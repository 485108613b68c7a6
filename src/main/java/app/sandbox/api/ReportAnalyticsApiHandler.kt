package app.sandbox.api

import app.sandbox.api.core.base.log.FrameworkLogger
import app.sandbox.api.core.host.invoke.base.entity.ApiCallbackData
import app.sandbox.api.core.host.invoke.base.entity.HostApiInfoEntity
import app.sandbox.api.core.host.invoke.base.entity.HostApiInvokeInfo
import org.json.JSONObject

abstract class ReportAnalyticsApiHandler(runtime: HostApiRuntime, info: HostApiInfoEntity)
    : AbstractApiBase(runtime, info) {

    /**
     * Final, so every subclass rejects bad parameters before dispatching; on success the result is
     * always okResult.
     */
    final override fun parseAndHandle(apiInvokeInfo: HostApiInvokeInfo): ApiCallbackData {
        ParamParser(apiInvokeInfo).also { parser ->
            parser.error?.let { return it }
            // No error means both fields were assigned non-null values, so these non-null
            // assertions cannot fail.
            parser.event!!.also { e ->
                parser.value!!.also { v ->
                    FrameworkLogger.logInfo("ReportAnalyticsApiHandler", "event: $e, params: $v")
                    runtime().getHandler(AbstractApiHandler::class.java).dispatchEvent(e, v)
                }
            }
        }
        return okResult()
    }

    inner class ParamParser(
        apiInvokeInfo: HostApiInvokeInfo
    ) {
        val event: String?
        val value: JSONObject?
        var error: ApiCallbackData? = null

        /**
         * Each branch assigns the val exactly once, as Kotlin requires. A missing parameter and
         * one of the wrong type produce different errors.
         */
        init {
            apiInvokeInfo.getApiName().also { ans ->
                (apiInvokeInfo.getParam("event", String::class.java)).also {
                    when (it) {
                        is String -> event = it
                        null -> {
                            event = null
                            error = ParamErrors.Factory.missingParam(ans, "event")
                        }
                        else -> {
                            event = null
                            error = ParamErrors.Factory.invalidParam(ans, "event", "String")
                        }
                    }
                }

                (apiInvokeInfo.getParam("value", JSONObject::class.java)).also {
                    when (it) {
                        is JSONObject -> value = it
                        null -> {
                            value = null
                            error = ParamErrors.Factory.missingParam(ans, "value")
                        }
                        else -> {
                            value = null
                            error = ParamErrors.Factory.invalidParam(ans, "value", "JSONObject")
                        }
                    }
                }
            }
        }

    }

}
