package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of the subscribe handler: handleRequest gets the call, whose params go as they are to the
 * host's subscription service (JsRuntimeErrorHandler); the answer is the new subscription's id.
 */
abstract class SubscribeHandler(runtime: SandboxAppApiRuntime, api: ApiInfoEntity) : AsyncApiHandler(runtime, api) {

    fun getRuntime(): AdHost = apiRuntime

    /** The answer when the host gives no subscription service. */
    fun createError(): ApiResult = apiMessageError("feature is not supported in app")

    abstract fun handleRequest(apiParams: SubscribeParams, apiInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = handleRequest(SubscribeParams(), apiInvokeInfo)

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
