package socket.request.task

import socket.request.HttpBody
import socket.request.HttpHeader

/**
 * One request of a mini-app's request task: its id, url, method, how to read the response
 * ("text" or bytes), headers, body and the headers the runtime adds.
 */
class HttpRequestTask(
    val id: Int,
    val url: String?,
    val method: String,
    val responseType: String,
    val header: HttpHeader,
    val body: HttpBody?,
    val requestConfig: RequestConfig = RequestConfig()
) {
    fun options(): RequestConfig = requestConfig

    /** Which headers the runtime drops or adds to the task's own. */
    class RequestConfig(
        val skipBrowserHeaders: Boolean = false,
        val attachUserInfo: Boolean = false,
        val attachDeviceInfo: Boolean = false
    )

    override fun toString(): String = "{ id: $id, url: $url, method: $method, responseType: $responseType }"
}
