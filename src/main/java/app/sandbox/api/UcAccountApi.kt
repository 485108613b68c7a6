/*
 * Fetches the UcManager instance through UcManager.getInst() and then reports success via
 * callbackOk(), whatever the parsed parameters hold.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class UcAccountApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    ResultApiBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun execute(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val manager: UcManager = UcManager.getInst()
        callbackOk()
    }
}
