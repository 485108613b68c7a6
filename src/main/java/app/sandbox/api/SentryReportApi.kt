/*
 * Turns the parsed url, method, header and body into an HttpRequestTask and hands it to the
 * HttpRequestApi service. The caller gets an empty result whether the request completes or is
 * aborted, so response content never reaches it.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.logging.Log2
import socket.request.HttpBody
import socket.request.HttpHeader
import socket.request.task.HttpCallback
import socket.request.task.HttpRequestTask
import socket.request.task.HttpResult

class SentryReportApi (sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity):
        BaseApiHandler5(sandboxAppApiRuntime, apiInfoEntity) {

    @JvmField
    val logTag = "SentryReportApiHandler"

    override fun handle(paramParser: BaseApiHandler5.ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        // A null url becomes an empty string, and the response type is fixed to text.
        val httpRequestTask = HttpRequestTask(0, paramParser.url.orEmpty(), paramParser.method, "text",
                HttpHeader(paramParser.header), HttpBody(paramParser.body))

        Log2.logDebug(logTag, "httpRequestTask:", httpRequestTask)

        val api = apiRuntime.getService(HttpRequestApi::class.java)
        api.sendRequest(httpRequestTask, object : HttpCallback {
            override fun onResult(requestResult: HttpResult) {
                // The HTTP result is ignored; the caller only learns that the request ended.
                sendEmpty()
            }

            override fun onAbort(task: HttpRequestTask) {
                sendEmpty()
            }
        })
    }
}
