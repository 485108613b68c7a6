/*
 * Shows the parsed title through the host's UiService.showTitleDialog. It answers empty when that
 * succeeds and otherwise reports the service's message through onFailure.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class SetNavigationBarTitleApi : BaseTitleParamApi {
    constructor(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity):super(sandboxAppApiRuntime,apiInfoEntity)
    override fun showToast(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
       var  uiService= getHost().getService(UiService::class.java)
        uiService.showTitleDialog(paramParser.title,object : DialogCallback {
            override fun onSuccess() {
                sendEmpty()
            }

            override fun onFailed(code: Int, extraMsg: String) {
                // The failure code is not passed on; the caller gets only the message.
                onFailure(extraMsg)
            }

        })
    }
}
