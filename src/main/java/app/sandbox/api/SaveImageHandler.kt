/*
 * Forwards the parsed type, content, extra and style to the AsyncAppInfoHandler service and maps
 * the result status ordinal to a response. Ordinal 0 sends result.data as success, 1 an error with
 * code 21101 and the message, 2 buildErrorResult with the message, and anything else the default
 * result.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class SaveImageHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    BaseApiHandler2(sandboxAppApiRuntime, apiInfoEntity) {

    override fun buildApiResult(apiParamParser: ApiParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val result = apiRuntime.getService(AsyncAppInfoHandler::class.java).buildRequest(
            apiParamParser.type,
            apiParamParser.content,
            apiParamParser.extra,
            apiParamParser.style
        )
        // branches on the ordinal of the result status
        return when (result.status.ordinal) {
            0 -> BaseApiHandler.CallbackParamBuilder.create().run {
                set(result.data)
                sendCallbackResult(build())
            }
            // The message goes through a plain %s format, so a null msg becomes the text null.
            1 -> ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                apiName, String.format("%s", result.msg), 21101
            ).build()
            2 -> buildErrorResult(
                result.msg
            )
            else -> buildDefaultResult()
        }
    }
}
