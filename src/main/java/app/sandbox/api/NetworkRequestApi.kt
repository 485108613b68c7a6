/*
 * Forwards a named call and its arguments to the async service and relays one of three outcomes.
 * Returned data is sent as callback data, a text error fails with that message, and a thrown error
 * is turned into an error result and published.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class NetworkRequestApi(apiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AsyncInvokeApiBase(apiRuntime, apiInfoEntity) {

    override fun invokeRequest(paramParser: AsyncInvokeApiBase.InvokeParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val api = runtime.getService(AsyncApi::class.java)
        api.invoke(paramParser.name, paramParser.args, object : AsyncApi.ResultCallback {
            override fun onResult(data: ContextBase2) {
                sendCallbackWithData(data)
            }

            override fun onMessage(errorInfo: String) {
                failWithMessage(errorInfo)
            }

            override fun onError(throwable: Throwable) {
                publishCallback(buildErrorResult(throwable))
            }

        })
    }
}
