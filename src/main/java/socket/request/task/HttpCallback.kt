package socket.request.task

/**
 * Told of a request task: its result, or that it was aborted before the result came.
 */
interface HttpCallback {
    fun onResult(requestResult: HttpResult)

    fun onAbort(task: HttpRequestTask) {}

    fun onRequestStart(task: HttpRequestTask) {}
}
