/*
 * Answers synchronously after handing a callback to AsyncApiBase3's execute: a default result, or
 * a failure built from the exception that onError stored.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class CreateCanvasEnvSyncApi : SandboxApiBase {

    /**
     * Set only by onError; onSuccess leaves it as it is, so success means no exception was stored.
     */
    var failure : Exception? = null

    constructor(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : super(sandboxAppApiRuntime, apiInfoEntity)

    override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val service : AsyncApiBase3 = host.getService(AsyncApiBase3::class.java)
        val callback : AsyncApiBase3.Callback2 = object : AsyncApiBase3.Callback2 {
            public override fun onSuccess() {

            }

            public override fun onError(e : Exception?) {
                failure = e
            }
            
        }
        
        service.execute(callback)
        // Read as soon as execute returns, so only an onError that ran before then changes the
        // answer.
        val f : Exception? = failure
        return if(f == null) makeDefaultResult() else failResult(f)
    }

}
