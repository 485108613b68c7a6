package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONArray

/**
 * getStorageInfo and getStorageInfoSync: the storage's used and total size in KB, and its keys.
 */
class GetStorageInfoHandler(runtime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : StorageSizeTask(runtime, apiInfoEntity) {
    override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val info = apiRuntime.getService(AbstractJsonApi::class.java).buildStatusResult(false)
        return makeOkResult(
            StorageSizeParams.create().setCurrentSize(info.currentSize).setLimitSize(info.limitSize)
                .setKeys(JSONArray(info.keys)).toJson()
        )
    }
}
