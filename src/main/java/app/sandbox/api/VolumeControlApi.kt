/*
 * Registers a volume listener with VolumeService and turns each outcome into an API callback. A
 * numeric volume becomes an ok result, a thrown error goes through buildErrorResult, and failure
 * codes map to specific errors.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class VolumeControlApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    BaseVolumeApi(sandboxAppApiRuntime, apiInfoEntity) {
    override fun registerVolumeCallback(apiInvokeInfo: ApiInvokeInfo) {
        appContext.getService(VolumeService::class.java)
            .getVolumeControlStream(object : VolumeService.VolumeListener {
                override fun onSuccess(volume: Any) {
                    // The volume arrives as Any and is cast to Number; toInt truncates, so 7.9
                    // becomes 7.
                    callbackOk(
                        BaseVolumeApi.VolumeResultBuilder.create()
                            .setVolume(
                                (volume as Number).toInt()
                            ).build()
                    )
                }

                override fun onError(e: Throwable) {
                    callbackResult(buildErrorResult(e))
                }

                override fun onFailed(errCode: Int, extraMsg: String) {
                    // Code 2 reports error 21101 with a fixed message and drops extraMsg. Code 3
                    // passes extraMsg to callbackFail, and any other code is reported as
                    // unsupported.
                    when (errCode) {
                        2 -> callbackResult(
                            ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                                apiName, String.format("null origin streamType"),
                                21101
                            ).build()
                        )

                        3 -> callbackFail(extraMsg)
                        else -> callbackUnsupported("getVolumeControlStream")
                    }
                }
            })
    }
}
