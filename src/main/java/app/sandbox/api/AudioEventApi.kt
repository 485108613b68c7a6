/*
 * Hands the title bar service a dialog callback and answers the call only when that callback
 * fires. On success it sends an empty result; on failure it sends the message and drops the error
 * code.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class AudioEventApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AudioEventBase(sandboxAppApiRuntime, apiInfoEntity) {
    public override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        runtime.getService(TitleBarService::class.java).setDialogCallback(object : DialogCallback {
            override fun onSuccess() {
                sendEmpty()
            }

            override fun onFailed(errorCode: Int, extraMsg: String) {
                failWithMessage(extraMsg)
            }
        })
    }
}
