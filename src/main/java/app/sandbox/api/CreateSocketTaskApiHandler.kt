/*
 * Opens a socket task for the sandbox after checking the URL against the permission manager's
 * "socket" domains. The request is built from the parsed url, header, protocols and socket type
 * and handed to BaseApiHandler3. Its state listener turns each later state change into an
 * onSocketTaskStateChange call on the runtime that made the request. The immediate reply carries
 * the handle's callback info and payload.
 */
package app.sandbox.api

import android.text.TextUtils
import app.miniapp.base.Logger2
import app.sandbox.api.framework.api.core.entity.model.ApiCallbackData
import app.sandbox.api.framework.api.core.entity.model.ApiInfoEntity
import app.sandbox.api.framework.api.core.entity.model.ApiInvokeInfo
import socket.request.SocketRequest

class CreateSocketTaskApiHandler(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : ApiHandlerBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handle(
        paramParser: ApiHandlerBase.ApiParamParser,
        apiInvokeInfo: ApiInvokeInfo
    ): ApiCallbackData {
        val permissionManager =
            runtimeContext().getService(PermissionManager::class.java)
        // Rejects before any connection is made; the failure names the url and carries code 21100.
        if (!permissionManager.isSafeDomain("socket", paramParser.url)) {
            val strError =
                String.format("url is not valid domain, url == %s", paramParser.url)
            val errorEntity = ApiCallbackData.ApiErrorFactory.createFailure(apiName(), strError, 21100)
            return errorEntity.build()
        }
        val manager = runtimeContext().getService(
            BaseApiHandler3::class.java
        )
        val request = SocketRequest(
            paramParser.url,
            paramParser.header,
            paramParser.protocols,
            paramParser.socketType
        )
        // Runs for each state change the socket reports and builds a fresh parameter set every
        // time.
        val handle = manager.createHandler(request) { requestState ->
            val builder = InvokeParamBuilder.create()
            builder.setCode(requestState.code)
            builder.setMessage("onSocketTaskStateChange:ok")
            builder.setProtocolType(requestState.protocolType)
            builder.setSocketType(requestState.socketType)
            // 0: open, 1: message, 2..4: close
            when (requestState.state.ordinal) {
                0 -> {
                    builder.setState("open")
                    val host = requestState.host
                    if (!TextUtils.isEmpty(host)) {
                        builder.setHost(host)
                    }
                }

                2, 3, 4 -> {
                    builder.setState("close")
                    builder.setPort(requestState.port)
                    builder.setSubprotocol(requestState.subprotocol)
                    // Replaces the ok message set above with the subprotocol value, so close
                    // events carry it as their message.
                    builder.setMessage(requestState.subprotocol)
                    Logger2.info(
                        "CreateSocketTaskApiHandler", "Return onClose. Code:", requestState.port,
                        "Reason:", requestState.subprotocol
                    )
                }

                1 -> {
                    builder.setState("message")
                    requestState.path?.let { builder.setPath(it) }
                    requestState.payload?.let {
                        // Binary payloads are turned into a JSON array using the invoking call's
                        // encode settings.
                        builder.setPayload(
                            JsonBinaryCodec.toJsonArray(it, apiInvokeInfo.encodeConfig())
                        )
                    }
                }
            }
            // Dispatches through the runtime of the original call, so events reach that caller.
            apiInvokeInfo.invokeRuntime()
                .handleApiInvoke(
                    ApiInvokeInfo.ApiInvokeInfoBuilder.create(
                        apiRuntime(),
                        "onSocketTaskStateChange",
                        builder.build()
                    ).build()
                )
        }
        val resultBuilder = ApiHandlerBase.ResultBuilder.create()
        resultBuilder.setCallback(handle.callbackInfo)
        resultBuilder.setPayload(handle.payload)
        return buildOkResult(resultBuilder.build())
    }


}
