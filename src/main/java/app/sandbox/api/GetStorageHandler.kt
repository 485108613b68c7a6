/*
 * Looks up ctx.key through AbstractJsonApi.buildOptionResult, called with false, and answers
 * synchronously.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * getStorage and getStorageSync: the data kept under the key, with its data type.
 */
class GetStorageHandler(runtime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : ResultTask(runtime, apiInfoEntity) {
    override fun buildResult(ctx: ResultContext, invokeInfo: ApiInvokeInfo): ApiResult {
        val result = apiRuntime.getService(AbstractJsonApi::class.java).buildOptionResult(ctx.key, false)
        // The payload is built before the branch, so success and failure both carry data and
        // dataType.
        val data = ResultParams.create().setData(result.data).setDataType(result.dataType).toJson()
        return if (result.isSuccess) {
            makeOkResult(data)
        } else {
            // A failure gives code 21101 and names the key in the message; for example, key "a"
            // gives "data not found, key == a".
            ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, "data not found, key == ${ctx.key}", 21101)
                .setContext(data).build()
        }
    }
}
