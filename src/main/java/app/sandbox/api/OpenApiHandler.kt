/*
 * Answers its API call by checking that the runtime's dialog service is an AbstractDialogApiImpl,
 * resetting DialogUtils, and reporting success.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import java.util.Objects

class OpenApiHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity):
        ApiCallbackSender(apiRuntime, apiInfoEntity) {

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        // The cast throws ClassCastException when the service has another type, and requireNonNull
        // throws when the service is absent; either way sendSuccess is not reached.
        Objects.requireNonNull(apiRuntime.getService(AbstractDialogApi::class.java) as AbstractDialogApiImpl)
        DialogUtils.reset()

        sendSuccess()
    }
}
