package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONObject

/**
 * Base of an API that hands a named call (name, required, and its args) to a host service and
 * answers when the service does.
 */
abstract class AsyncInvokeApiBase(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    val runtime: AdHost
        get() = apiRuntime

    abstract fun invokeRequest(paramParser: InvokeParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        var error: ApiResult? = null
        val name = ParamErrors.requiredString(apiInvokeInfo, "name") { error = it }
        error?.let { return publishCallback(it) }
        invokeRequest(InvokeParamParser(name, apiInvokeInfo.getParam("args", JSONObject::class.java) as? JSONObject), apiInvokeInfo)
    }

    fun buildErrorResult(throwable: Throwable): ApiResult = apiHandleError(throwable)

    class InvokeParamParser(val name: String, val args: JSONObject?)
}
