/*
 * Hands the parsed request value to the runtime's CallbackAbility as an event and completes the
 * call asynchronously, with an empty success or a failure carrying the listener's message.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class ShareInvokeApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : AbstractRequestHandler(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleRequest(paramParser: AbstractRequestHandler.ParsedRequest, apiInvokeInfo: ApiInvokeInfo) {
        val service = getRuntime().getService(CallbackAbility::class.java)
        service.dispatchEvent(paramParser.value, object : ProgressListener {
            override fun onSuccess() {
                sendEmpty()
            }

            override fun onFailure(extraMsg: String) {
                failWithMessage(extraMsg)
            }
        })
    }
}
