/*
 * Registers a callback on AsyncAppInfoHandler so that later host events reach the caller: warnings
 * as failure messages, progress as errors that carry a code, and error codes as a data map.
 */
package app.sandbox.api

import org.json.JSONObject
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class SubscribeEventApi(
    runtime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : ErrorResultApi(runtime, apiInfoEntity) {
    /**
     * Returns nothing; every reply is published later from the callback.
     */
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        host().getService(AsyncAppInfoHandler::class.java)
            .setCallback(object : AsyncAppInfoHandler.ErrorCallback {
                override fun onWarning(msg: String) {
                    failWithMessage(msg)
                }

                override fun onProgress(msg: String, progress: Int) {
                    try {
                        // For example, onProgress("x", 40) yields error code 21101 with message x
                        // and context {"errCode":40}; anything thrown while building it is
                        // published through makeErrorResult instead.
                        val json = JSONObject()
                        json.put("errCode", progress)
                        publishCallback(
                            ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                                apiName,
                                String.format("%s", msg),
                                21101
                            ).setContext(ApiContext(json)).build()
                        )
                    } catch (tw: Throwable) {
                        publishCallback(makeErrorResult(tw))
                    }
                }

                override fun onErrorCode(errCode: Int, errMsg: String) {
                    // Sent as plain callback data, not as an error result.
                    sendCallbackWithData(ErrorResultApi.ErrorResult.create().apply {
                        setErrCode(errCode)
                        setErrMsg(errMsg)
                    }.toMap())
                }
            })
    }
}
