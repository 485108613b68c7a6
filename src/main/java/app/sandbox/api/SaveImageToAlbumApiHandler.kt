/*
 * Hands filePath to cancelTask of BaseRecordApi and answers from the callback: a success sends an
 * empty answer and a failure becomes a coded error. The error texts name filePath, and extraMsg is
 * not used.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class SaveImageToAlbumApiHandler(
  sandboxAppApiRuntime: AdHost,
  apiInfoEntity: ApiInfoEntity
) : SaveImageToAlbumApiHandler2(sandboxAppApiRuntime, apiInfoEntity) {

    override fun saveImageToAlbum(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val mgr = apiRuntime.getService(BaseRecordApi::class.java)
        mgr.cancelTask(paramParser.filePath, object : BaseRecordApi.ActionCallback {
            override fun onSuccess() {
                sendEmpty()
            }

            override fun onFailed(errorCode: Int, extraMsg: String) =
                    when (errorCode) {
                        1 -> publishCallback(
                            ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                              apiName,
                                String.format("no such file or directory %s", paramParser.filePath),
                                21101
                            ).build()
                        )

                        2 -> publishCallback(
                            ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                              apiName,
                                String.format("permission denied, %s %s", "read", paramParser.filePath),
                                21102
                            ).build()
                        )

                        6 -> publishCallback(
                            ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                              apiName,
                                String.format("Can't support this format."),
                                21103
                            ).build()
                        )
                        else -> failWithMethod("saveImageToAlbum")
                    }
        })
    }
}
