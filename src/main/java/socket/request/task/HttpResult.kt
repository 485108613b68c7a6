package socket.request.task

import socket.request.HttpBody
import socket.request.HttpHeader

/**
 * The outcome of a request task: the response's status, message, headers and body read as the
 * task's responseType, or the error when no response came (isSuccess false).
 */
class HttpResult(val id: Int) {
    var isSuccess: Boolean = true
    var statusCode: Int = 0
    var message: String? = null
    var header: HttpHeader? = null
    var body: HttpBody? = null
    var responseType: String? = null
    var error: String? = null
}
