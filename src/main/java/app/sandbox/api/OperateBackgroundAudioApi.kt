/*
 * Serves as its own BaseAuthApi.ActionCallback and turns action outcomes into API results. Success
 * sends an empty response, and failures are mapped by code.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiResult.ApiResultBuilder

class OperateBackgroundAudioApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : MediaControlApi(sandboxAppApiRuntime, apiInfoEntity), BaseAuthApi.ActionCallback {

    override fun onFailed(code: Int, extraMsg: String) {
        // Code 1 becomes an Unknown command error with API code 20000, code 2 passes the message
        // through, and any other code fails with the method name.
        if (code == 1) {
            publishCallback(
                ApiResultBuilder.ApiErrorFactory.createError(
                    apiName,
                    "Unknown command", 20000
                ).build()
            )

        } else if (code == 2) {
            failWithMessage(extraMsg)
        } else {
            failWithMethod("operateBackgroundAudio")
        }
    }


    override fun onSuccess() {
        sendEmpty()
    }



}
