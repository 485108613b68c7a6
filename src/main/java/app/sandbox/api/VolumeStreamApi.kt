/*
 * Sets the audio stream type for volume control through the app's volume service and maps each
 * asynchronous callback to an API result.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class VolumeStreamApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : AbsVolumeControlStreamApi(sandboxAppApiRuntime, apiInfoEntity) {
    override fun applyStreamType(paramParser: AbsVolumeControlStreamApi.ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val volumeService = this.getAppContext().getService(VolumeService::class.java)
        // The stream type comes already parsed from the invocation parameters.
        val streamType = paramParser.streamType
        volumeService.setStreamType(streamType, object : VolumeService.StreamTypeCallback {
            override fun onException(throwable: Throwable) {
                postResult(resultFromThrowable(throwable));
            }

            override fun onFailed(i: Int, extraMsg: String) {
                // Failure codes: 1 gives error 21101 with a fixed message, 3 reports an internal
                // error carrying extraMsg, and any other code reports the API as not supported.
                if (i == 1) {
                    val apiName = this@VolumeStreamApi.apiName;
                    val errorMsg = "transform streamType failed";
                    postResult(ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, errorMsg, 21101).build());
                } else if (i == 3) {
                    callbackInternalError(extraMsg);
                } else {
                    callbackNotSupported("setVolumeControlStream");
                }
            }

            override fun onSuccess() {
                callbackOk();
            }
        })
    }
}
