/*
 * Fetches a string asynchronously from SensorService's string fetcher and, on success, sends it
 * back in a ResultBuilder result; only the success case is handled here.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class StringResultApiHandler(
    runtime: SandboxAppApiRuntime,
    info: ApiInfoEntity
) : StringResultApiBase(runtime, info) {
    override fun handleInvoke(invokeInfo: ApiInvokeInfo) {
        runtime()
            .getService(SensorService::class.java)
            .getStringFetcher()
            .fetch(object : ApiOperateResultListener<String>(this) {
                override fun onSuccess(result: Any?) {
                    // A result that is not a String throws ClassCastException here.
                    val value = result as String
                    sendCallbackWithData(ResultBuilder.create().apply {
                        setString(value)
                    }.build())
                }
            })
    }
}
