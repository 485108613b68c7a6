package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider
import socket.request.SocketCallback
import socket.request.SocketCloseParams
import socket.request.SocketHandler
import socket.request.SocketRequest
import socket.request.SocketSendParams
import socket.request.SocketStateListener

/**
 * Socket requests, responses and errors share a requestId. A null SocketCallback means no result
 * is reported back. sendRequest closes the socket, sendResponse sends on it.
 */
abstract class BaseApiHandler3(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun createHandler(request: SocketRequest, callback: SocketStateListener?): SocketHandler
    abstract fun sendRequest(requestId:Int, sendData: SocketCloseParams,callback:SocketCallback?)
    abstract fun sendResponse(requestId:Int, sendData: SocketSendParams,callback:SocketCallback?)
    abstract fun sendError(requestId: Int, error: String)
    abstract fun notifyStatus(status:Int,errorMsg:String)
}
