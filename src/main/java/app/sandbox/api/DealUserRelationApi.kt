/*
 * Hands the call's whole params, as JSON, to LoginApiBase2's authorize, along with the parsed
 * userId and action. Each callback becomes the API's answer: onStart publishes an OK result,
 * onSuccess sends an empty one, and errors become failures.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult.ApiResultBuilder.ApiErrorFactory

class DealUserRelationApi(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) : ActionApiHandler(
    sandboxAppApiRuntime,
    apiInfoEntity
) {
    override fun invokeApi(paramParser: ActionParams, apiInvokeInfo: ApiInvokeInfo) {
        val loginService = getServices()[LoginApiBase2::class.java]
        val context = apiInvokeInfo.getParamContext().toJson()
        loginService.authorize(context, paramParser.userId, paramParser.action ,object :LoginApiBase2.AuthCallback{
            override fun onAuthCodeReceived(msg: String) {
                // The message names what failed. "userId" or "action" gives a 20000 invalid error,
                // and "resultFail" gives a 21100 error. Any other text fails through
                // failWithMethod with that text.
                when (msg) {
                    "userId" -> {
                        publishCallback(ApiErrorFactory.error(
                            apiName,
                            String.format("userId is invalid"),
                            20000
                        ).build())
                    }
                    "action" -> {
                        publishCallback(ApiErrorFactory.error(
                            apiName,
                            String.format("action is invalid"),
                            20000
                        ).build())
                    }
                    "resultFail" -> {
                        publishCallback(ApiErrorFactory.error(apiName, String.format("result fail"),21100).build())
                    }
                    else -> failWithMethod(msg)
                }
            }

            // The error text goes to the mini-app unchanged as the fail message.
            override fun onAuthError(msg: String) {
                failWithMessage(msg)
            }

            override fun onSuccess() {
                sendEmpty()
            }

            override fun onStart() {
               publishCallback(getOkResult())
            }

        })
    }
}
