package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.host.HostProvider
import org.json.JSONObject

/**
 * Base of callHostMethod: it reads the host method's name (required) and its params ("extra", as
 * callHostMethodSync reads them), and hands them on, or answers what is wrong with them.
 */
abstract class ParamApiHandler(runtime: AdHost, apiInfo: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfo) {

    inner class ParamParser(info: ApiInvokeInfo) {
        val method: String = info.getParam("method", String::class.java) as? String ?: ""
        val params: JSONObject? = info.getParam("extra", JSONObject::class.java) as? JSONObject
        val error: ApiResult? = if (method.isEmpty()) ParamErrors.missingParam(apiName, "method") else null
    }

    fun getHost(): HostProvider = apiRuntime.environment

    fun onError(throwable: Throwable) = publishCallback(apiHandleError(throwable))

    fun deliverResult(result: ApiResult) = publishCallback(result)

    abstract fun invoke(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val params = ParamParser(apiInvokeInfo)
        params.error?.let { return publishCallback(it) }
        invoke(params, apiInvokeInfo)
    }
}
