/*
 * Shows the host's confirm dialog for the tab index and text parsed from the call, with the flag
 * set to true. The dialog's outcome becomes this API's answer.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class SetTabBarBadgeApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : DialogHandlerBase(sandboxAppApiRuntime, apiInfoEntity) {

    /**
     * Success sends an empty result. Failure forwards the service's message through
     * failWithMessage.
     */
    override fun handleInvoke(paramParser: DialogParamParser, apiInvokeInfo: ApiInvokeInfo) {
        // The service is fetched through the host provider on each call.
        getHostProvider()
            .getService(ConfirmDialogService::class.java)
            .show(true, paramParser.index, paramParser.text, object : DialogCallback {
                override fun onSuccess() {
                    sendEmpty()
                }

                // errno is not passed on, so to the caller one failure differs from another only
                // by its message.
                override fun onFailed(errno: Int, extraMsg: String) {
                    failWithMessage(extraMsg)
                }
            })
    }
}
