/*
 * Registers a dialog callback with the runtime's ComponentCallbackService and answers the API from
 * it: success sends an empty result, failure reports only the extra message.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class ComponentCallbackApi(runtime: SandboxAppApiRuntime, info: ApiInfoEntity): AbstractRequestTask(runtime, info) {

    override fun handleApi(ctx: ApiInvokeInfo) {
        runtime.getService(ComponentCallbackService::class.java).addCallback(object : DialogCallback {
            override fun onSuccess() {
                sendEmpty()
            }

            override fun onFailed(errCode: Int, extraMsg: String) {
                failWithMessage(extraMsg)
            }
        })
    }
}
