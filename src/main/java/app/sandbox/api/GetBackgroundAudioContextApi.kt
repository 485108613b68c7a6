/*
 * Asks the runtime's BaseAuthApi service for its state. The caller gets an empty answer on
 * success, or a failure carrying the service's message.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * Bridge call API used by sandbox
 *
 */
class GetBackgroundAudioContextApi internal constructor(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        apiRuntime.getService(BaseAuthApi::class.java).queryState(object : BaseAuthApi.ResultCallback<Int> {
            override fun onSuccess(param: Int) {
                val status = (param as Number).toInt()
                sendEmpty()
            }

            // The numeric error is dropped here; only the extra message reaches the caller.
            override fun onFailed(error: Int, extraMsg: String) {
                failWithMessage(extraMsg);
            }
        });
    }
}
