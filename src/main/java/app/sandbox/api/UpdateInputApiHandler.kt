/*
 * Forwards the parsed input id, cursor and value to InputService.updateInput. It answers with an
 * empty success, or fails with the callback's message when the update fails; the failure code is
 * not used.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class UpdateInputApiHandler : AbstractInputApiHandler {
    constructor(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity)
            : super(sandboxAppApiRuntime, apiInfoEntity)

    override fun invoke(param: ParamParser, invokeInfo: ApiInvokeInfo) {
        val inputService = apiRuntime.getService(InputService::class.java)

        inputService.updateInput(param.inputId, param.cursor, param.value, object : DialogCallback {
            override fun onSuccess() {
                sendEmpty()
            }

            override fun onFailed(i2: Int, message: String) {
                failWithMessage(message)
            }

        })
    }

}
