package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import java.util.Objects

class UcManagerStatusHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    UcManagerHandlerBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleOrder(paramParser: UcParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val ucManager = UcManager.UcManagerHolder.getInst()
        // Throws NullPointerException when no UcManager instance exists, before any result is
        // sent.
        Objects.requireNonNull(ucManager)

        val builder = UcManagerHandlerBase.ResultBuilder.create()
        // Once the instance check passes, every call answers with code 9.
        builder.setCode(9)
        sendUcResult(builder.build())
    }
}
