/*
 * Asks the host's ConfirmDialogService to show its index dialog for the parsed index, then answers
 * the call from the dialog's callback once the user acts on it, so the call stays open until then.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class ShowTabBarRedDotApi(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) : IndexHandler(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleWithParams(paramParser: IndexParams, apiInvokeInfo: ApiInvokeInfo) {
        val dialogService = getHostProvider().getService(ConfirmDialogService::class.java)
        val index = paramParser.index
        // Confirmation returns an empty result. On failure only extraMsg is reported, not the code
        // i.
        dialogService.showIndexDialog(index, true, object : DialogCallback {
            override fun onSuccess() {
                // The qualified this sends the answer from the handler, not from the anonymous
                // DialogCallback object.
                this@ShowTabBarRedDotApi.sendEmpty()
            }

            override fun onFailed(i: Int, extraMsg: String) {
                this@ShowTabBarRedDotApi.failWithMessage(extraMsg)
            }
        })
    }
}
