/*
 * Registers a CallbackDispatcher callback that reports errors as error results and success flags
 * as callback data.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import java.util.Objects

class AsyncCallbackApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) :
    BaseApiHandler(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val bi = hostProvider.getService(AsyncAppInfoHandler::class.java)
        // A null service passes the nullable cast but makes requireNonNull throw; a non-null
        // service of another type makes the cast throw ClassCastException.
        Objects.requireNonNull(bi as AsyncAppInfoHandlerImpl?)
        CallbackDispatcher.register(object : CallbackDispatcher.ApiCallback {
            override fun onError(e: Throwable) {
                publishCallback(createErrorResult(e))
            }

            override fun onSuccess(success: Boolean) {
                val apiResult = BaseApiHandler.CallbackParamBuilder.create()
                apiResult.setSuccess(success)
                sendCallbackWithData(apiResult.build())
            }

        })
    }
}
