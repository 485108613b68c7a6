/*
 * Gets the UcManager instance and then reports success through callbackOk, without reading the
 * parsed CodeParams.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class UcManagerApi(app: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity):
    CodeApi(app, apiInfoEntity){
    override fun execute(paramParser: CodeApi.CodeParams, apiInvokeInfo: ApiInvokeInfo) {
        val uiManager: UcManager = UcManager.getInst()
        callbackOk()
    }
}
