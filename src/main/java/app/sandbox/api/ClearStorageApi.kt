/*
 * Handles the storage-clear call synchronously. It asks the runtime's AbstractJsonApi service for
 * buildStateResult(false) and turns that result's success flag into either an ok result or a
 * failure result.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONException

/**
 * 清理本地存储
 */
class ClearStorageApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : SyncApiHandler(
    sandboxAppApiRuntime,
    apiInfoEntity
) {
    @Throws(JSONException::class)
    override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        return if (apiRuntime.getService(AbstractJsonApi::class.java).buildStateResult(false).isSuccess()) {
            makeOkResult()
        } else {
            buildClearFail()
        }
    }

    private fun buildClearFail(): ApiResult {
        // The failure carries the fixed message "clear storage fail" and error code 21101, tagged
        // with this API's name.
        return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("clear storage fail"), 21101).build()
    }
}
