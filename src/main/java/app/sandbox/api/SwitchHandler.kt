package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of the subscription switch handler: handleRequest gets the switch's index and its new
 * state (1 on), which go to the host's subscription service (JsRuntimeErrorHandler).
 */
abstract class SwitchHandler(runtime: SandboxAppApiRuntime, api: ApiInfoEntity) : AsyncApiHandler(runtime, api) {

    fun getRuntime(): AdHost = apiRuntime

    /** The answer when the host gives no subscription service. */
    fun createError(): ApiResult = apiMessageError("feature is not supported in app")

    abstract fun handleRequest(apiParams: SwitchParams, apiInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = handleRequest(SwitchParams(apiInvokeInfo), apiInvokeInfo)

    class SwitchParams(apiInvokeInfo: ApiInvokeInfo) {
        @JvmField
        val index = apiInvokeInfo.getParam("index", String::class.java) as? String

        @JvmField
        val state = apiInvokeInfo.getParam("state", Int::class.javaObjectType) as? Int
    }
}
