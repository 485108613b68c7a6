/*
 * Asks the runtime's ConfirmDialogService to run its animation dialog with false and the parsed
 * animation setting. The caller gets an empty answer on success, or a failure with the service's
 * message.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class HideTabBarApi(runtime: SandboxAppApiRuntime, info: ApiInfoEntity): AnimationHandler(runtime, info) {

    override fun handleWithParams(paramParser: AnimationHandler.AnimationParams, info: ApiInvokeInfo) {
        runtime.getService(ConfirmDialogService::class.java).showAnimationDialog(false, paramParser.animation, object : DialogCallback {
            override fun onSuccess() {
                sendEmpty()
            }

            // The numeric error code is dropped; only the extra message reaches the caller.
            override fun onFailed(errCode: Int, extraMsg: String) {
                failWithMessage(extraMsg)
            }
        })
    }
}
