/*
 * Looks up a button by id and type through the runtime's AsyncAppInfoHandler and answers the call
 * asynchronously. Each of the four callback outcomes publishes one reply: a fixed error for cancel
 * or for complete, the handler's message for failure, and an empty result for success.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class ButtonActionApi(
    runtime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : ButtonRequestHandler(runtime, apiInfoEntity) {
    /**
     * Returns nothing itself; the caller's reply arrives only when fetchAsync invokes one of the
     * callback methods below.
     */
    override fun handleRequest(paramParser: ButtonRequestHandler.ButtonRequest, apiInvokeInfo: ApiInvokeInfo) {
        apiRuntime.getService(AsyncAppInfoHandler::class.java).fetchAsync(
            paramParser.buttonId,
            paramParser.type,
            object : AsyncAppInfoHandler.TaskCallback {
                override fun onCancel() {
                    publishCallback(
                        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                            apiName,
                            String.format("illegal button id"),
                            20000
                        ).build()
                    )
                }

                override fun onComplete() {
                    publishCallback(
                        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                            apiName,
                            String.format("native view not found"),
                            21101
                        ).build()
                    )
                }

                // The handler's message is passed through unchanged.
                override fun onFailure(msg: String) {
                    failWithMessage(msg)
                }

                override fun onSuccess() {
                    sendEmpty()
                }
            })
    }
}
