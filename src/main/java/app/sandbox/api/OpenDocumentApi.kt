/*
 * Opens a document by passing its path, name and type to the SimpleAuthApi service, together with
 * a callback that answers the invocation. Success sends an empty result, each known failure code
 * maps to its own error, and any other code falls back to a generic method failure.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class OpenDocumentApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity)
    : OpenDocumentApiBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleParams(paramParser: OpenDocumentParams, apiInvokeInfo: ApiInvokeInfo) {

        var authApi = apiRuntime.getService(SimpleAuthApi::class.java)
        var filePath = paramParser.filePath
        var fileName = paramParser.fileName
        var fileType = paramParser.fileType

        val cb = object : SimpleAuthApi.ActionCallback {

            // Code 4 reports an unsupported format (21103), 3 forwards extraMsg, and 6 reports
            // cancellation. Code 1 reports a missing file (21101) and 2 a denied read (21102);
            // both quote the requested path.
            override fun onFailed(code: Int, extraMsg: String) {
                when (code) {
                    4 -> {
                        publishCallback(
                                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName,
                                "Can't support this format.",
                                21103)
                                .build())
                    }

                    3 -> failWithMessage(extraMsg)
                    6 -> publishCallback(cancelledResult())
                    1 -> {
                        publishCallback(
                                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName,
                                "no such file or directory ${paramParser.filePath}",
                                21101)
                                .build())
                    }

                    2 -> {
                        publishCallback(
                                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName,
                                "permission denied, read ${paramParser.filePath}",
                                21102)
                                .build())
                    }

                    else -> failWithMethod("openDocument")
                }
            }

            override fun onSuccess() {
                sendEmpty()
            }
        }

        // Nothing is sent from this method directly; the invocation is answered only through cb.
        authApi.filePathOpenDocAuth(filePath, fileName, fileType, cb)
    }

}
