package app.sandbox.api

import app.sandbox.api.info.ApiErrorFactory
import app.sandbox.api.info.ApiInvokeInfo
import app.sandbox.api.info.ApiInfoEntity
import app.sandbox.api.socket.SocketCallback
import app.sandbox.api.socket.SocketCloseParams
import app.sandbox.api.socket.SocketSendParams

class SocketTaskApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : SocketBaseApi(sandboxAppApiRuntime, apiInfoEntity) {

    /**
     * operationType picks close or send for the task named by socketTaskId. Any other value gets a
     * param error with code 21102, and nothing is sent.
     */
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
                port.sendResponse(paramParser.socketTaskId,
                    SocketSendParams(paramParser.data, JsonBinaryCodec.fromJsonArray(paramParser.dataArray, apiInvokeInfo.getBinaryFlag())),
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
                respond(
                    ApiErrorFactory.Common.PARAM_ERROR.create(
                        getCallbackName(),
                        String.format("param:%s illegal", "operationType"),
                        21102
                    ).build()
                )
            }
        }
    }


}
