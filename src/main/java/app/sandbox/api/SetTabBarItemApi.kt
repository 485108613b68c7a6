/*
 * Calls the host ConfirmDialogService's confirmDialogSync with the parsed index, title, content
 * and confirm text. It answers empty on success, or fails with the service's message.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class SetTabBarItemApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    SyncParamApiHandler(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleInvoke(paramParser: SyncParamApiHandler.SyncParamParser, apiInvokeInfo: ApiInvokeInfo) {
        // The four parsed values are passed in the order the service's parameters take them.
        getHost().getService(ConfirmDialogService::class.java).confirmDialogSync(
            paramParser.index,
            paramParser.title,
            paramParser.content,
            paramParser.confirmText,
            object : DialogCallback {
                override fun onSuccess() {
                    sendEmpty()
                }

                // errorCode is not forwarded, so the caller sees only extraMsg.
                override fun onFailed(errorCode: Int, extraMsg: String) {
                    failWithMessage(extraMsg)
                }
            }
        )
    }
}
