/*
 * Adapts the sandbox HTTP request API onto a lazily obtained HttpService. Each task is converted
 * to a BdpRequest and sent asynchronously, and its response is copied into an HttpResult for the
 * task's callback. Two maps keyed by task id hold the in-flight request and the task/callback
 * pair. A response clears both maps, and an abort clears both after calling onAbort, so any later
 * response for that id is ignored.
 */
package app.sandbox.api

import app.host.HostProvider
import app.plugin.manager.PluginManager
import socket.request.HttpBody
import socket.request.HttpHeader
import socket.request.task.HttpCallback
import socket.request.task.HttpRequestTask
import socket.request.task.HttpResult
import java.util.WeakHashMap

class NetworkRequestHandler(runContext: HostProvider) : HttpRequestApi(runContext) {

    private val networkService: HttpService by lazy { PluginManager.getInstance().getService(HttpService::class.java) as HttpService }
    private val pendingRequests = HashMap<Int, BdpRequest>()
    private val pendingCallbacks = HashMap<Int, PendingRequest>()

    override fun sendRequest(requestTask: HttpRequestTask, callback: HttpCallback?) {
        // Registered before sending, so an abort that arrives while the request is in flight can
        // still find the callback.
        pendingCallbacks[requestTask.id] = PendingRequest(requestTask, callback)
        val headerMap = mutableMapOf<String, String>()
        requestTask.header.headerList.forEach {
            headerMap[it.key] = it.value
        }
        val request = BdpRequest().apply {
            setMethod(requestTask.method)
            setUrl(requestTask.url)
            setHeaders(headerMap)
            setBody(requestTask.body?.toBytes())
        }
        pendingRequests[requestTask.id] = request

        networkService.requestAsync(host.context, request, object : ResponseCallback {
            override fun onResponse(response: HttpResponse) {
                // The identity check drops responses for aborted tasks. It also drops responses
                // for an id that a newer request has reused, because the map then holds a
                // different object.
                if (pendingRequests[requestTask.id] !== request) return
                val res = HttpResult(requestTask.id)
                // Only the response type "text" reads the string body; any other type reads raw
                // bytes. If that read throws a RuntimeException, the result is delivered with no
                // body set.
                if (requestTask.responseType == "text") {
                    res.body = HttpBody(response.stringBody as String?)
                } else try {
                    res.body = HttpBody(response.bytes as ByteArray?)
                } catch (e: RuntimeException) {
                }
                res.statusCode = response.statusCode
                res.message = response.message
                res.header = HttpHeader(response.headers)
                res.responseType = requestTask.responseType
                res.error = response.error
                callback?.onResult(res)
                pendingRequests.remove(requestTask.id)
                pendingCallbacks.remove(requestTask.id)
            }
        })
    }

    override fun buildResponse(requestTask: HttpRequestTask): HttpResult {
        // Results are built only inside the async response callback, so building one directly is
        // unsupported here.
        throw RuntimeException("not support")
    }

    override fun addRequestHeaders(
        httpRequestTask: HttpRequestTask,
        resultHeader: MutableMap<String, String?>
    ) {
        // do nothing
    }

    override fun onRequestFailed(taskId: Int, operateType: String) {
        when (operateType) {
            "abort" -> {
                val request = pendingRequests[taskId]
                pendingRequests.remove(taskId)
                val callbackRequest = pendingCallbacks[taskId]
                callbackRequest?.callback?.onAbort(callbackRequest.task)
                pendingCallbacks.remove(taskId)
            }
            else -> {
            }
        }
    }
}
