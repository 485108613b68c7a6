/*
 * Runs a logout through the host's LoginApiBase2 service and turns each callback into one
 * published result for the calling script. Success sends an empty result and start publishes the
 * start result. Cancel, retry, finish and failure each publish an error with its own code from
 * 21101 to 21104.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult.ApiResultBuilder

class LoginApi2 constructor(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) : LogoutApiBase(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        getHost().getService(LoginApiBase2::class.java).logout(object :
            LoginApiBase2.LogoutCallback {
            // Success carries no payload, so the caller only gets an empty result.
            override fun onSuccess() {
                sendEmpty()
            }

            override fun onStart() {
                publishCallback(startResult)
            }

            // Cancel maps to code 21103.
            override fun onCancel() {
                publishCallback(
                    ApiResultBuilder.ApiErrorFactory.create(
                        apiName,
                        String.format("login is not supported in app"), 21103
                    ).build()
                )
            }

            // Retry is reported as an error with code 21102, not as a pending state.
            override fun onRetry() {
                publishCallback(
                    ApiResultBuilder.ApiErrorFactory.create(
                        apiName,
                        String.format("login fail background"), 21102
                    ).build()
                )
            }

            // Finish is reported here as an error with code 21101.
            override fun onFinish() {
                publishCallback(
                    ApiResultBuilder.ApiErrorFactory.create(
                        apiName,
                        String.format("login failed"), 21101
                    ).build()
                )
            }

            // The "%s" format passes msg through unchanged, so the service's own message reaches
            // the caller with code 21104.
            override fun onFailure(msg: String) {
                publishCallback(
                    ApiResultBuilder.ApiErrorFactory.create(
                        apiName,
                        String.format("%s", msg), 21104
                    ).build()
                )
            }
        })
    }
}
