package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of a sync API whose subclass gathers its answer in handleInvoke and answers it with buildResult.
 */
abstract class SyncInvokeApiBase(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    SyncApiHandler(apiRuntime, apiInfoEntity) {

    val runtime: AdHost
        get() = apiRuntime

    abstract fun handleInvoke(apiInvokeInfo: ApiInvokeInfo): ApiResult

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult = handleInvoke(apiInvokeInfo)

    fun buildResult(data: ApiContext): ApiResult = makeOkResult(data)
}
