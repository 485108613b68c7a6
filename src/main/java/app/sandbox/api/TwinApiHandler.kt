/*
 * Lets a synchronous API also be called asynchronously. A sync call is handled directly by
 * SyncApiHandler. An async call runs the same handling in a TwinInvokeTask and sends the result's
 * data back as a callback through the stored invoke info.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiInvokeResult
import app.api.info.ApiResult
import app.logging.Log2

abstract class TwinApiHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : SyncApiHandler(apiRuntime, apiInfoEntity) {

    private var invokeInfo: ApiInvokeInfo? = null

    // Either handled directly, or the synchronous handling is scheduled and its result sent as a callback.
    override fun invoke(apiInvokeInfo: ApiInvokeInfo): ApiInvokeResult {
        if (apiInvokeInfo.syncCall) {
            return super.invoke(apiInvokeInfo)
        }
        // Only async calls store this. sendCallback dereferences it with !!, so it throws if the
        // info was never set.
        invokeInfo = apiInvokeInfo
        return if (apiInvokeInfo.scheduleRunnable(TwinInvokeTask(this, apiInvokeInfo))) {
            ApiInvokeResult.OK
        } else {
            Log2.logErrorAndThrow("AbsTwinApiHandler", "invoke async Api handler failed，apiInvokeInfo:", apiInvokeInfo)
            ApiInvokeResult.FAIL
        }
    }

    /**
     * Exposes super.invoke so that TwinInvokeTask can run the synchronous path from outside this
     * class.
     */
    internal fun superInvoke(apiInvokeInfo: ApiInvokeInfo): ApiInvokeResult {
        return super.invoke(apiInvokeInfo)
    }

    /**
     * A file API's answer to a path it may not read: "permission denied, <apiName><path>" (21101).
     */
    fun buildReadPermissionDenied(apiName: String, path: String): ApiResult =
        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(this.apiName, String.format("permission denied, %s%s", apiName, path), 21101).build()

    /**
     * Used only for the async path, after the synchronous handling has produced its result.
     */
    fun sendCallback(apiCallbackData: ApiResult) {
        if (!invokeInfo!!.sendCallback(apiCallbackData)) {
            Log2.logErrorAndThrow("AbsTwinApiHandler", "invoke async Api callback failed，apiInvokeInfo:", invokeInfo)
        }
    }

}
