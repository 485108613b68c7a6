package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.sandbox.api.core.base.api.entity.ApiInvokeInfo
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
    override fun invoke(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        // Any unsuccessful clear, whatever its cause, is reported as error code 21101.
        return if (getRuntime().getService(AbstractJsonApi::class.java).clearStorage(false).isSuccess()) {
            buildOkResult()
        } else {
            buildClearFail()
        }
    }

    private fun buildClearFail(): ApiResult {
        // With no format arguments, String.format returns the literal message unchanged.
        return ApiResult.Builder.createFail(getApiName(), String.format("clear storage fail"), 21101).build()
    }
}
