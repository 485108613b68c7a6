package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.logging.Log2
import socket.request.HttpBody
import socket.request.HttpHeader
import socket.request.HttpCallback
import socket.request.HttpRequestTask
import socket.request.HttpResult

class SentryReportApi (sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity):
        BaseApiHandler5(sandboxAppApiRuntime, apiInfoEntity) {

    @JvmField
    val logTag = "SentryReportApiHandler"

    override fun handle(paramParser: BaseApiHandler5.ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val httpRequestTask = HttpRequestTask.Builder(paramParser.url, paramParser.method)
                .body(HttpBody(paramParser.body))
                .header(HttpHeader(paramParser.header))
                .build()

        Log2.logDebug(logTag, "httpRequestTask:", httpRequestTask)

        val api = getApiRuntime().getService(HttpRequestApi::class.java)
        api.sendRequest(httpRequestTask, object : HttpCallback {
            override fun onSuccess(requestResult: HttpResult) {
                sendEmpty()
            }

            override fun onFailure(requestTask: HttpRequestTask) {
                sendEmpty()
            }
        })
    }
}
