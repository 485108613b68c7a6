package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.host.HostProvider

/**
 * Base of the session request handler: handleInvoke gets the call with the id of the session
 * request it asks about.
 */
abstract class SessionApiHandler(runtime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(runtime, apiInfoEntity) {

    val hostProvider: HostProvider
        get() = apiRuntime.environment

    fun sendResult(result: ApiResult) = publishCallback(result)

    fun toErrorResult(throwable: Throwable): ApiResult = apiHandleError(throwable)

    abstract fun handleInvoke(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = handleInvoke(ParamParser(apiInvokeInfo), apiInvokeInfo)

    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        val requestId = apiInvokeInfo.getParam("requestId", String::class.java) as? String
    }
}
