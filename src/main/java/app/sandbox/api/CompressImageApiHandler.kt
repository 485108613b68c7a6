/*
 * Hands the src and quality from the parsed parameters to requestToken of the BaseRecordApi
 * service and answers through the callback it passes. A success string becomes the data of the
 * result. A failure code becomes one of three coded errors, or the generic failWithMethod answer
 * for any other code.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class CompressImageApiHandler(
        sandboxAppApiRuntime: AdHost,
        apiInfoEntity: ApiInfoEntity
) : CompressImageApiHandler3(sandboxAppApiRuntime, apiInfoEntity) {

    override fun compressImage(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val mgr = apiRuntime.getService(BaseRecordApi::class.java)
        // Nothing is published after requestToken returns; the answer comes only from onSuccess or
        // onFailed of this callback.
        mgr.requestToken(paramParser.src, paramParser.quality, object : BaseRecordApi.ResultCallback<String> {
            override fun onSuccess(data: String) {
                val resultBuilder = ResultBuilder.create()
                resultBuilder.setData(data)
                sendCallbackWithData(resultBuilder.build())
            }

            override fun onFailed(errorCode: Int, extraMsg: String) =
                    when (errorCode) {
                        2 -> publishCallback(
                                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                                        apiName,
                                        String.format("permission denied, %s %s", "read", extraMsg),
                                        21103
                                ).build()
                        )
                        1 -> publishCallback(
                                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                                        apiName,
                                        String.format("no such file or directory %s", extraMsg),
                                        21101
                                ).build()
                        )
                        4 -> publishCallback(
                                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                                        apiName,
                                        String.format("decode image fail"),
                                        21102
                                ).build()
                        )
                        else -> failWithMethod("compressImage")
                    }
        })
    }
}
