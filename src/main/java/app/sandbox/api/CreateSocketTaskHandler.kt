package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.core.log.Logger2
import socket.request.SocketRequest
import socket.request.SocketSpec
import socket.request.SocketStateListener

class CreateSocketTaskHandler(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) :
    SocketApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    override fun invokeRequest(paramParser: SocketParams, apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val permissionMgr = getServices()[PermissionManager::class.java]
        // Checked before any socket exists; a url outside the "socket" domain list returns 21100
        // at once.
        if (!permissionMgr.checkPermission("socket", paramParser.url)) {
            return ApiErrorFactory.error(apiName,String.format("url is not valid domain, url == %s", paramParser.url), 21100).build()
        }
        val asyncService = getServices()[BaseApiHandler3::class.java]
        val handler = asyncService.createHandler(SocketRequest(url = paramParser.url,
            header = paramParser.header, protocols = paramParser.protocols, paramParser.socketType),object :SocketStateListener{
            // Called once per state change, and each call dispatches one "onSocketTaskStateChange"
            // event.
            override fun onState(requestState: SocketSpec) {
                val builder = SocketEventParamBuilder.create()
                builder.setCode(requestState.code)
                // The default message; the close and error branches overwrite it with the
                // subprotocol.
                builder.setMessage("onSocketTaskStateChange:ok")
                builder.setProtocolType(requestState.protocolType)
                builder.setSocketType(requestState.socketType)
                when (requestState.state) {
                    // Closing and closed both report "close", with the port logged as the code and
                    // the subprotocol as the reason.
                    SocketState.STATUS_CLOSE, SocketState.STATUS_CLOSING -> {
                        builder.setState("close")
                        builder.setPort(requestState.port)
                        builder.setSubprotocol(requestState.subprotocol)
                        builder.setMessage(requestState.subprotocol)
                        Logger2.log("CreateSocketTaskApiHandler", "Return onClose. Code:",requestState.port,"Reason:",requestState.subprotocol)
                    }
                    // Errors are also reported as "close", with the same fields as a normal close.
                    SocketState.STATUS_ERROR -> {
                        builder.setState("close")
                        builder.setPort(requestState.port)
                        builder.setSubprotocol(requestState.subprotocol)
                        builder.setMessage(requestState.subprotocol)
                        Logger2.log("CreateSocketTaskApiHandler", "Return onClose. Code:",requestState.port,"Reason:",requestState.subprotocol)
                    }
                    SocketState.STATUS_OPEN -> {
                        builder.setState("open")
                        // The host is set only when it is non-empty.
                        if (!TextUtils.isEmpty(requestState.host)) {
                            builder.setHost(requestState.host)
                        }
                    }
                    SocketState.STATUS_MESSAGE -> {
                        builder.setState("message")
                        requestState.path?.let {
                            builder.setPath(it)
                        }
                        requestState.payload?.let {
                            // Payload bytes are turned into a JSON array, and whether the call is
                            // sync is passed along.
                            builder.setPayload(ByteArrayJsonCodec.bytesToJsonArray(
                                payload=it,
                                isSyncCall = apiInvokeInfo.isSyncCall()))
                        }
                    }
                    else -> {
                    }
                }
                // Other states still dispatch, carrying only the code, message and types with no
                // state set.
                apiInvokeInfo.getApiRuntime().dispatch(
                    Builder.create(
                        host,
                        "onSocketTaskStateChange",
                        builder.build()
                    ).build())
            }
        })
        // Handle and task are returned right away, before any state event arrives.
        val result = SocketResultBuilder.obtain()
        result.setHandle(handler.handle)
        result.setTask(handler.task)
        return toResult(result.build())
    }

}
