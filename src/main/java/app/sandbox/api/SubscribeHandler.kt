package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of the handlers over the host's subscription service (JsRuntimeErrorHandler):
 * handleRequest gets the call with its params (P), read by [params].
 */
abstract class SubscriptionServiceHandler<P>(
    runtime: SandboxAppApiRuntime,
    api: ApiInfoEntity,
    private val params: (ApiInvokeInfo) -> P
) : AsyncApiHandler(runtime, api) {

    fun getRuntime(): AdHost = apiRuntime

    /** The answer when the host gives no subscription service. */
    fun createError(): ApiResult = apiMessageError("feature is not supported in app")

    abstract fun handleRequest(apiParams: P, apiInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = handleRequest(params(apiInvokeInfo), apiInvokeInfo)
}

/**
 * Base of the subscribe handler: the call's params go as they are to the service; the answer is
 * the new subscription's id.
 */
abstract class SubscribeHandler(runtime: SandboxAppApiRuntime, api: ApiInfoEntity) :
    SubscriptionServiceHandler<SubscribeHandler.SubscribeParams>(runtime, api, { SubscribeParams() }) {

    /** The call's params: the service reads them from the call itself. */
    class SubscribeParams

    /** The answer of a subscribe: the subscription's id. */
    class SubscribeResult private constructor() {
        private val data = ApiContext()

        fun setId(id: String) = apply { data.put("id", id) }
        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create() = SubscribeResult()
        }
    }
}
