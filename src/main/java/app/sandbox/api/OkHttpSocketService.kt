/*
 * Runs each socket task as an OkHttp web socket and keeps every open one in a map under an id from
 * a counter shared by the whole process. createHandler builds the request from the task's url,
 * headers and protocols and starts the socket. Its listener reports each state to the task's
 * listener. sendResponse writes text or bytes to the socket of an id, sendRequest closes it, and
 * sendError cancels it. A socket leaves the map once it is closed or has failed, so later calls
 * with its id are answered "not open".
 */
package app.sandbox.api

import app.host.HostProvider
import app.logging.Log2
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import socket.request.SocketCallback
import socket.request.SocketCloseParams
import socket.request.SocketHandler
import socket.request.SocketRequest
import socket.request.SocketSendParams
import socket.request.SocketSpec
import socket.request.SocketState
import socket.request.SocketStateListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The socket tasks of a runtime as OkHttp web sockets: each state (open, text or bytes received,
 * closed, failed) goes to the task's listener with the task's id as its code.
 */
class OkHttpSocketService(context: HostProvider) : BaseApiHandler3(context) {
    private val client by lazy { OkHttpClient() }
    /**
     * Concurrent because OkHttp's listener threads remove entries while the API methods read them.
     */
    private val sockets = ConcurrentHashMap<Int, WebSocket>()

    override fun createHandler(request: SocketRequest, callback: SocketStateListener?): SocketHandler {
        // nextId lives in the companion, so ids start at 1 and stay unique across every instance
        // in the process.
        val id = nextId.getAndIncrement()
        val builder = Request.Builder().url(request.url)
        request.header?.let { header -> header.keys().forEach { builder.header(it, header.optString(it)) } }
        // Several protocols go into one header joined by ", ", e.g. ["a","b"] gives "a, b". An
        // empty array adds no header.
        request.protocols?.takeIf { it.length() > 0 }?.let { protocols ->
            builder.header("Sec-WebSocket-Protocol", (0 until protocols.length()).joinToString(", ") { protocols.optString(it) })
        }
        val socketType = request.socketType ?: SOCKET_TYPE
        // Empty until onOpen stores the protocol the server chose, so a failure before opening
        // reports "".
        var protocol = ""
        // Every state carries the id, socket type and current protocol, and fill adds the fields
        // of that state. Nothing is reported when callback is null.
        fun report(state: SocketState, fill: SocketSpec.Builder.() -> Unit = {}) {
            callback?.onState(SocketSpec.Builder(id, state, socketType, protocol).apply(fill).build())
        }
        sockets[id] = client.newWebSocket(builder.build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                protocol = response.header("Sec-WebSocket-Protocol") ?: ""
                report(SocketState.STATUS_OPEN) { setHost(response.request().url().host()) }
            }

            override fun onMessage(webSocket: WebSocket, text: String) = report(SocketState.STATUS_MESSAGE) { setPath(text) }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) =
                report(SocketState.STATUS_MESSAGE) { setPayload(bytes.toByteArray()) }

            // Closing with the peer's own code and reason completes the close handshake, after
            // which OkHttp calls onClosed.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                sockets.remove(id)
                report(SocketState.STATUS_CLOSE) { setPort(code).setSubprotocol(reason) }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                sockets.remove(id)
                report(SocketState.STATUS_ERROR) { setPort(CLOSE_ABNORMAL).setSubprotocol(t.message ?: t.toString()).setError(t) }
            }
        })
        return SocketHandler(id, socketType)
    }

    override fun sendRequest(requestId: Int, sendData: SocketCloseParams, callback: SocketCallback?) {
        // With no socket for the id it calls onError and returns. The trailing Unit covers a null
        // callback.
        val socket = sockets[requestId] ?: return callback?.onError("socketTask $requestId is not open") ?: Unit
        // close returns false once the socket is already closing or closed. The code defaults to
        // 1000.
        if (socket.close(sendData.code ?: CLOSE_NORMAL, sendData.reason)) callback?.onSuccess()
        else callback?.onError("socketTask $requestId is closing")
    }

    override fun sendResponse(requestId: Int, sendData: SocketSendParams, callback: SocketCallback?) {
        val socket = sockets[requestId] ?: return callback?.onError("socketTask $requestId is not open") ?: Unit
        val bytes = sendData.bytes
        // Bytes win over data. When both are null, an empty text frame is sent. send returns false
        // when OkHttp will not queue the message.
        val sent = if (bytes != null) socket.send(ByteString.of(*bytes)) else socket.send(sendData.data ?: "")
        if (sent) callback?.onSuccess() else callback?.onError("socketTask $requestId is closing")
    }

    override fun sendError(requestId: Int, error: String) {
        Log2.logError(TAG, "socketTask", requestId, error)
        // Removing first makes later sends on this id answer "not open".
        sockets.remove(requestId)?.cancel()
    }

    override fun notifyStatus(status: Int, errorMsg: String) {
        Log2.logInfo(TAG, "status", status, errorMsg)
    }

    companion object {
        private const val TAG = "OkHttpSocketService"
        private const val SOCKET_TYPE = "tradition"
        private const val CLOSE_NORMAL = 1000
        private const val CLOSE_ABNORMAL = 1006
        private val nextId = AtomicInteger(1)
    }
}
