/*
 * Answers at once, with no failure path. The value that the runtime's NamedApi service returns
 * from getApiName is sent as the network type in NetworkTypeParams.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class GetNetworkTypeApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : NetworkTypeTask(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val api = apiRuntime.getService(NamedApi::class.java)
        val params = NetworkTypeTask.NetworkTypeParams.create()
        // Whatever string the service gives is passed on as is; nothing checks it against known
        // network types.
        params.setNetworkType(api.getApiName())
        sendCallbackWithData(params.toJson())
    }
}
