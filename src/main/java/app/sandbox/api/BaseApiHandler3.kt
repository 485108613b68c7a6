package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider
import socket.request.SocketCallback
import socket.request.SocketEvent
import socket.request.SocketEventData
import socket.request.SocketHandler
import socket.request.SocketListener
import socket.request.SocketRequest
import socket.request.SocketResponseData
import socket.request.SocketSendData
import socket.request.SocketState
import socket.request.SocketStateData

/**
 * Socket requests, responses and errors share a requestId. A null SocketCallback means no result
 * is reported back.
 */
abstract class BaseApiHandler3(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun createHandler(request: SocketRequest, callback: SocketListener?): SocketHandler
    abstract fun sendRequest(requestId:Int, sendData: SocketSendData,callback:SocketCallback?)
    abstract fun sendResponse(requestId:Int, sendData: SocketResponseData,callback:SocketCallback?)
    abstract fun sendError(requestId: Int, error: String)
    abstract fun handleEvent(event: SocketEvent, data: SocketEventData?)
    abstract fun handleState(state: SocketState, data: SocketStateData?)
    abstract fun notifyStatus(status:Int,errorMsg:String)
}
