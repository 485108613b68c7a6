package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of the unsubscribe handler: handleRequest gets the call, whose params go as they are to
 * the host's subscription service (JsRuntimeErrorHandler).
 */
abstract class TemplateQueryHandler(runtime: SandboxAppApiRuntime, api: ApiInfoEntity) : AsyncApiHandler(runtime, api) {

    fun getRuntime(): AdHost = apiRuntime

    /** The answer when the host gives no subscription service. */
    fun createError(): ApiResult = apiMessageError("feature is not supported in app")

    abstract fun handleRequest(apiParams: TemplateQueryParams, apiInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = handleRequest(TemplateQueryParams(), apiInvokeInfo)

    /** The call's params: the service reads them from the call itself. */
    class TemplateQueryParams
}
