package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * Base of the APIs that bind a listener to a runtime service and answer when it completes or fails.
 */
abstract class BaseProgressApi(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {
    val appContext: AdHost
        get() = apiRuntime

    abstract fun registerListener(apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = registerListener(apiInvokeInfo)

    fun callbackDone() = sendSuccess()

    fun callbackFail(extraMsg: String) = failWithMessage(extraMsg)
}
