package app.sandbox.api

import app.sandbox.api.core.runtime.api.model.entity.ApiInfoEntity
import app.sandbox.api.core.runtime.api.model.entity.ApiInvokeInfo

class CardInvokeApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : NetworkTypeTask(sandboxAppApiRuntime, apiInfoEntity) {

    /**
     * Replies with the apiName of the NamedApi service, set into the network-type field of the
     * result.
     */
    override fun handleInvoke(apiInvokeInfo: ApiInvokeInfo) {
        val api = getApiRuntime().getService(NamedApi::class.java)
        val params = NetworkTypeTask.NetworkTypeParams.create()
        params.setNetworkType(api.apiName)
        callbackOk(params.toJson())
    }
}
