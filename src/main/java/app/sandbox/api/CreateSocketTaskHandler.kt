/*
 * Creates a socket task for a sandboxed app and returns its handle and task at once. The URL must
 * first pass the "socket" permission check, then the BaseApiHandler3 service builds the handler
 * from a SocketRequest. Every state the socket reports reaches the SocketStateListener. The
 * listener builds one parameter set per state and dispatches it as an "onSocketTaskStateChange"
 * event through the caller's runtime, so the app learns of open, message and close states as
 * events rather than from the returned result.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.logging.Log2
import app.sandbox.api.SocketApiHandler.SocketEventParamBuilder
import app.sandbox.api.SocketApiHandler.SocketResultBuilder
import socket.request.SocketRequest
import socket.request.SocketSpec
import socket.request.SocketState
import socket.request.SocketStateListener

class CreateSocketTaskHandler(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) :
    SocketApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    override fun invokeRequest(paramParser: SocketParams, apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val permissionMgr = apiRuntime.getService(PermissionManager::class.java)
        // A URL outside the allowed socket domains ends the call here with code 21100, before any
        // handler is created.
        if (!permissionMgr.checkPermission("socket", paramParser.url)) {
            return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName,String.format("url is not valid domain, url == %s", paramParser.url), 21100).build()
        }
        val asyncService = apiRuntime.getService(BaseApiHandler3::class.java)
        // The listener object is handed to the service together with the request, so each state
        // change for this socket comes back through onState.
        val handler = asyncService.createHandler(SocketRequest(url = paramParser.url,
            header = paramParser.header, protocols = paramParser.protocols, paramParser.socketType),object :SocketStateListener{
            override fun onState(requestState: SocketSpec) {
                // A fresh builder per event keeps fields from an earlier state, such as a payload,
                // out of later events.
                val builder = SocketEventParamBuilder.create()
                builder.setCode(requestState.code)
                builder.setMessage("onSocketTaskStateChange:ok")
                builder.setProtocolType(requestState.protocolType)
                builder.setSocketType(requestState.socketType)
                when (requestState.stateType) {
                    // Both closing and closed states are reported to the app as "close", with the
                    // port and subprotocol attached.
                    SocketState.STATUS_CLOSE, SocketState.STATUS_CLOSING -> {
                        builder.setState("close")
                        builder.setPort(requestState.port)
                        builder.setSubprotocol(requestState.subprotocol)
                        builder.setMessage(requestState.subprotocol)
                        Log2.logInfo("CreateSocketTaskApiHandler", "Return onClose. Code:",requestState.port,"Reason:",requestState.subprotocol)
                    }
                    // An error is also reported as "close", with the same fields as a normal
                    // close.
                    SocketState.STATUS_ERROR -> {
                        builder.setState("close")
                        builder.setPort(requestState.port)
                        builder.setSubprotocol(requestState.subprotocol)
                        builder.setMessage(requestState.subprotocol)
                        Log2.logInfo("CreateSocketTaskApiHandler", "Return onClose. Code:",requestState.port,"Reason:",requestState.subprotocol)
                    }
                    SocketState.STATUS_OPEN -> {
                        builder.setState("open")
                        // An empty host is left off the event rather than sent as an empty value.
                        if (!TextUtils.isEmpty(requestState.host)) {
                            builder.setHost(requestState.host)
                        }
                    }
                    SocketState.STATUS_MESSAGE -> {
                        builder.setState("message")
                        requestState.path?.let {
                            builder.setPath(it)
                        }
                        // Binary payloads are turned into a JSON array, with the format chosen by
                        // whether the original invocation was a sync call.
                        requestState.payload?.let {
                            builder.setPayload(ByteArrayJsonCodec.bytesToJsonArray(
                                data=it,
                                isZeus2 = apiInvokeInfo.syncCall))
                        }
                    }
                    else -> {
                    }
                }
                // The event goes out through the runtime of the invocation that created the
                // socket, even for states that matched no branch, which carry only the base
                // fields.
                apiInvokeInfo.apiRuntime.dispatch(
                    ApiInvokeInfo.Builder.create(
                        apiInvokeInfo.apiRuntime,
                        "onSocketTaskStateChange",
                        builder.build()
                    ).build())
            }
        })
        // This result holds only the handle and task; socket data never travels in it.
        val result = SocketResultBuilder.obtain()
        result.setHandle(handler.handle)
        result.setTask(handler.task)
        return toResult(result.build())
    }

}
