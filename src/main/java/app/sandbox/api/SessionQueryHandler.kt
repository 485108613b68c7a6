/*
 * Asks the host SessionService to handle the current request id and turns each callback into one
 * API result. Errors go through toErrorResult and success sends an empty result. The other
 * outcomes become error results, each with its own code.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.sandbox.api.SessionService.InvokeCallback

class SessionQueryHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    SessionApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleInvoke(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        hostProvider.getService(SessionService::class.java)
            .handleRequest(paramParser.requestId, object : InvokeCallback {
                override fun onError(e: Throwable) {
                    sendResult(toErrorResult(e))
                }

                // A null request result is reported with the fixed code 21102.
                override fun onNullResult() {
                    sendResult(
                        ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                            apiName,
                            String.format("requestResult is null"),
                            21102
                        ).build()
                    )
                }

                // For errorMessage "timeout" and errorCode 5 the message reads "timeout errorCode
                // = 5" and is sent with code 21103.
                override fun onFailure(errorMessage: String, errorCode: Int) {
                    sendResult(
                        ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                            apiName, String.format(
                                "%s errorCode = %s",
                                errorMessage,
                                errorCode.toString()
                            ), 21103
                        ).build()
                    )
                }

                // Session details are reported through the error factory with code 21101, and null
                // values print as "null".
                override fun onSessionInfo(session: String?, aid: String?, appId: String?) {
                    sendResult(
                        ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                            apiName,
                            String.format("session = %s aId = %s appId = %s", session, aid, appId),
                            21101
                        ).build()
                    )
                }

                // Only this outcome sends an empty, non-error result.
                override fun onSuccess() {
                    sendEmpty()
                }
            })
    }
}
