/*
 * Turns base64 data into a temporary file path through the record service and maps the outcome to
 * an API result. The service reports through a callback that writes a local variable, and
 * invokeApi reads that variable right after the call returns. A missing outcome becomes an unknown
 * error.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import java.io.IOException

class Base64ToFilePathApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AbstractInvokeApi(sandboxAppApiRuntime, apiInfoEntity) {

    @Throws(IOException::class)
    override fun invokeApi(paramParser: AbstractInvokeApi.Base64ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult {
        // Only the callback fills this, so reading it after downloadFile returns assumes the
        // callback ran inside that call.
        var result: ApiResult? = null
        val api = apiRuntime.getService(BaseRecordApi::class.java)
        api.downloadFile(paramParser.base64Data, object : BaseRecordApi.ResultCallback<String> {
            override fun onSuccess(filePath: String) {
                result = makeOkResult(
                    AbstractInvokeApi.CallbackParamBuilder.create().tempFilePath(filePath).build()
                )
            }

            override fun onFailed(errorCode: Int, extraMsg: String) {
                // Service codes map to API codes: 8 gives 21101, 4 gives 21102 and 5 gives 21103.
                // For example, code 4 yields "decode image fail" with 21102, and any other code
                // yields an unknown error.
                result = when (errorCode) {
                    8 -> ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                        apiName,
                        "save temp file fail",
                        21101
                    ).build()
                    4 -> ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                        apiName,
                        "decode image fail",
                        21102
                    ).build()
                    5 -> ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                        apiName,
                        "base64 data error",
                        21103
                    ).build()
                    else -> unknownError(this@Base64ToFilePathApi, "base64ToTempFilePath")
                }
            }
        })
        // stays null when the service reported neither success nor failure
        val element = result
        if (element == null) {
            return unknownError(this, "base64ToTempFilePath")
        }
        return element
    }
}
