/*
 * Carries out the operation that a socket task call names, through the BaseApiHandler3 service. A
 * close passes the close code and reason to sendRequest; a send passes the text data and the
 * binary payload decoded from dataArray to sendResponse. In either case the callback finishes the
 * call with success or with an operation-specific error.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult.ApiResultBuilder.ApiErrorFactory
import socket.request.SocketCallback
import socket.request.SocketCloseParams
import socket.request.SocketSendParams

class SocketTaskApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : SocketBaseApi(sandboxAppApiRuntime, apiInfoEntity) {

    override fun dispatch(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val port = getHostProvider().getService(BaseApiHandler3::class.java)
        when (paramParser.operationType) {
            "close" -> {
                port.sendRequest(paramParser.socketTaskId,
                    SocketCloseParams(paramParser.closeCode, paramParser.closeReason),
                    object : SocketCallback {
                        override fun onSuccess() {
                            finishSuccess()
                        }

                        override fun onError(errMsg: String) {
                            finishCloseError(errMsg)
                        }
                    })
            }

            "send" -> {
                // The decoding is told whether the call is synchronous.
                port.sendResponse(paramParser.socketTaskId,
                    SocketSendParams(paramParser.data, JsonBinaryCodec.fromJsonArray(paramParser.dataArray, apiInvokeInfo.syncCall)),
                    object : SocketCallback {
                        override fun onSuccess() {
                            finishSuccess()
                        }

                        override fun onError(errMsg: String) {
                            finishSendError(errMsg)
                        }
                    })
            }

            else -> {
                // Any other operationType is answered at once with error 21102, and the socket is
                // left untouched.
                respond(
                    ApiErrorFactory.createError(
                        getCallbackName(),
                        String.format("param:%s illegal", "operationType"),
                        21102
                    ).build()
                )
            }
        }
    }


}
