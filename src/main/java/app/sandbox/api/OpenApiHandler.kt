package app.sandbox.api

import app.sandbox.api.base.core.api.invoke.model.ApiInfoEntity
import app.sandbox.api.base.core.api.invoke.model.ApiInvokeInfo
import java.util.Objects

class OpenApiHandler(apiRuntime: ApiRuntime, apiInfoEntity: ApiInfoEntity):
        ApiCallbackSender(apiRuntime, apiInfoEntity) {

    /**
     * Throws unless the dialog service is a DialogApiImpl; otherwise it calls DialogUtils.reset
     * and reports success.
     */
    override fun invoke(apiInvokeInfo: ApiInvokeInfo) {
        Objects.requireNonNull(runtime.getService(AbstractDialogApi::class.java) as DialogApiImpl)
        DialogUtils.reset()

        sendSuccess()
    }
}
