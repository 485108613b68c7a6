/*
 * Passes the parsed index to the host's ConfirmDialogService.show. It answers empty when the
 * service succeeds, or fails with the service's message.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class RemoveTabBarBadgeApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    IndexHandler(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleWithParams(paramParser: IndexHandler.IndexParams, apiInvokeInfo: ApiInvokeInfo) {
        // Only the index comes from the call. The false flag and the empty string are passed as
        // they stand.
        getHost().getService(ConfirmDialogService::class.java).show(
            false,
            paramParser.index,
            "",
            object : DialogCallback {
                override fun onSuccess() {
                    sendEmpty()
                }

                override fun onFailed(errorCode: Int, extraMsg: String) {
                    failWithMessage(extraMsg)
                }
            }
        )
    }
}
