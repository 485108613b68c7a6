/*
 * Registers a listener on the ApiEventListenerHolder service found through outer and relays each
 * event back to the caller. A failure message goes out through failWithMessage, and a JSON result
 * is wrapped as data.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import org.json.JSONObject

class ObserveInvokeApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : ApiBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handle(apiInvokeInfo: ApiInvokeInfo) {
        outer.findService(ApiEventListenerHolder::class.java).addListener(object : ApiEventListener {

            override fun onFailed(extraMsg: String) {
                failWithMessage(extraMsg)
            }

            override fun onSuccess(result: JSONObject) {

                sendCallbackWithData(ResultBuilder.create().setData(result).build())
            }
        })
    }

}
