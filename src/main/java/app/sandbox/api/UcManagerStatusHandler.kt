/*
 * Answers an order query by requiring the UcManager instance, then sending callback JSON built
 * with code 9.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import java.util.Objects

class UcManagerStatusHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    OrderQueryTask(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleOrder(paramParser: OrderContext, apiInvokeInfo: ApiInvokeInfo) {
        val ucManager = UcManager.UcManagerHolder.getInst()
        // A null instance throws here, so no callback is sent.
        Objects.requireNonNull(ucManager)

        val builder = OrderQueryTask.OrderCodeParams.create()
        builder.setCode(9)
        sendCallbackWithData(builder.toJson())
    }
}
