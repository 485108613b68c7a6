/*
 * Registers a DialogCallback with the runtime's TemplateService and answers later through it.
 * Success sends an empty result, and failure fails with the reported message, ignoring the int
 * code.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class CallbackApiHandler(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AbstractTemplateHandlerV2(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleApi(context: ApiInvokeInfo) {
        val service = apiRuntime.getService(TemplateService::class.java)
        service.addCallback(object : DialogCallback {
            override fun onSuccess() {
                sendEmpty()
            }

            override fun onFailed(i2: Int, message: String) {
                failWithMessage(message)
            }

        })
    }
}
