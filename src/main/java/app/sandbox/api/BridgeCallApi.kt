package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * Bridge call API used by sandbox
 *
 */
class BridgeCallApi internal constructor(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : BaseCallbackApi(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handle(apiInvokeInfo: ApiInvokeInfo) {
        getHost().getService(BaseAuthApi::class.java).queryState(object : BaseAuthApi.ResultCallback<Any> {
            override fun onSuccess(param: Any) {
                // The query result must be a Number, or this cast throws. The success callback
                // carries no data.
                val status = (param as Number).toInt()
                sendEmpty()
            }

            override fun onFailed(error: Int, extraMsg: String) {
                failWithMessage(extraMsg);
            }
        });
    }
}
