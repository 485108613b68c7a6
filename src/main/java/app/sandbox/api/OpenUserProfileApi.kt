/*
 * Requests a token through LoginApiBase2 with the parsed value and answers the call
 * asynchronously. Success sends an empty result, and token errors become API errors.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.BaseApi
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult.ApiResultBuilder
import org.json.JSONObject

class OpenUserProfileApi(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity): BaseApi(sandboxAppApiRuntime, apiInfoEntity) {
    override fun doInvoke(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        // The answer waits for the token's outcome: onSuccess or onTokenError.
        runtime().getService(LoginApiBase2::class.java).getToken(paramParser.value, object: LoginApiBase2.TokenCallback {
            // The start event sends no answer.
            override fun onStart() {
            }

            override fun onTokenError(msg: String, errCode: Int) {
                try {
                    // The error code reaches the caller in the context object only for the three
                    // known codes; other codes carry only the message.
                    val ext = JSONObject().apply { put("errCode", errCode) }

                    // 1006, 1007 and 1008 map to 21101, 21100 and 20000. Any other code gives
                    // 21102 with msg, so msg "x" becomes "openAwemeUserProfile:x".
                    when(errCode) {
                        1006 -> sendResult(ApiResultBuilder.ApiErrorFactory.create(apiName(), String.format("network is unavailable"), 21101).setContext(ApiContext(ext)).build())
                        1007 -> sendResult(ApiResultBuilder.ApiErrorFactory.create(apiName(), String.format("currentActivity == null"), 21100).setContext(ApiContext(ext)).build())
                        1008 -> sendResult(ApiResultBuilder.ApiErrorFactory.create(apiName(), String.format("gid is empty!"), 20000).setContext(ApiContext(ext)).build())
                        else -> sendResult(ApiResultBuilder.ApiErrorFactory.create(apiName(), String.format("openAwemeUserProfile:%s", msg), 21102).build())
                    }
                } catch (e: Throwable) {
                    // A failure while building the error, such as from JSONObject.put, still
                    // answers the call with an exception result.
                    sendResult(exceptionResult(e))
                }
            }

            override fun onSuccess() {
                sendEmpty()
            }
        })
    }
}
