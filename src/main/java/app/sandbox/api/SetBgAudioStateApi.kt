/*
 * Sends the call's parameter context, as a string, to the runtime's BaseAuthApi.requestAuthCode.
 * It answers empty on success, or fails with the service's message.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class SetBgAudioStateApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity)
    : ApiHandlerBase2(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleParams(paramParser: ApiParams, apiInvokeInfo: ApiInvokeInfo) {
        apiRuntime.getService(BaseAuthApi::class.java).requestAuthCode(apiInvokeInfo.getParamContext().toString(), object : BaseAuthApi.ActionCallback {
            override fun onSuccess() {
                sendEmpty()
            }

            // The code is dropped, so only extraMsg reaches the caller.
            override fun onFailed(code: Int, extraMsg: String) {
                failWithMessage(extraMsg)
            }
        })
    }

}
