package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of the host login handler: an async handler whose work is invokeApi, with the answers a
 * login gives and a retry of the whole call.
 */
abstract class ApiHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    val host: AdHost
        get() = apiRuntime

    private var invokeInfo: ApiInvokeInfo? = null

    abstract fun invokeApi(apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        invokeInfo = apiInvokeInfo
        invokeApi(apiInvokeInfo)
    }

    fun loginSuccessResult(): ApiResult = ApiResult.ApiResultBuilder.succeed(apiName).build()

    fun loginCancelResult(): ApiResult =
        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, "login is not supported in app", 21103).build()

    /** Runs the call again from the start, as when a login asked for in the background is retried. */
    fun retry() {
        invokeApi(invokeInfo!!)
    }
}
