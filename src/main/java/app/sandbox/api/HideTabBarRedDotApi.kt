/*
 * Asks the runtime's ConfirmDialogService to run its index dialog for the parsed index with false.
 * The caller gets an empty answer on success, or a failure with the service's message.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class HideTabBarRedDotApi(runtime: SandboxAppApiRuntime, info: ApiInfoEntity): IndexHandler(runtime, info) {

    override fun handleWithParams(paramParser: IndexHandler.IndexParams, info: ApiInvokeInfo) {
        runtime.getService(ConfirmDialogService::class.java).showIndexDialog(paramParser.index, false, object :
            DialogCallback {
            override fun onSuccess() {
                sendEmpty()
            }

            // Only extraMsg is passed on; errCode goes no further than this callback.
            override fun onFailed(errCode: Int, extraMsg: String) {
                failWithMessage(extraMsg)
            }
        })
    }
}
