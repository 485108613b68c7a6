/*
 * Saves the video at the given file path to the album through the media source service and turns
 * the service's outcome into the API reply, sending an empty result on success.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class SaveVideoToAlbumApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AbstractFilePathApi(sandboxAppApiRuntime, apiInfoEntity) {

    public override fun invokeSaveVideo(paramParser: AbstractFilePathApi.FilePathParamParser, apiInvokeInfo: ApiInvokeInfo) {
        apiRuntime.getService(MediaSourceConstants::class.java).saveVideo(paramParser.filePath, object : MediaSourceConstants.SaveCallback {
            override fun onSuccess() {
                sendEmpty()
            }

            override fun onFailed(errorCode: Int, extraMsg: String) {
                // Codes 1, 2 and 6 become API errors 21101, 21102 and 21103, and the first two
                // messages include the path; for path /a.mp4, code 2 gives "permission denied,
                // read /a.mp4". Any other code falls back to a generic failure naming
                // saveVideoToAlbum.
                when (errorCode) {
                    1 -> publishCallback(
                        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                            apiName, String.format("no such file or directory %s", paramParser.filePath), 21101
                        ).build()
                    )
                    2 -> publishCallback(
                        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                            apiName, String.format("permission denied, %s %s", "read", paramParser.filePath), 21102
                        ).build()
                    )
                    6 -> publishCallback(
                        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                            apiName, "Can't support this format.", 21103
                        ).build()
                    )
                    else -> failWithMethod("saveVideoToAlbum")
                }
            }
        })
    }

}
