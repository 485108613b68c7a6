package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONObject
import socket.request.HttpBody
import socket.request.HttpHeader
import socket.request.task.HttpCallback
import socket.request.task.HttpRequestTask
import socket.request.task.HttpResult
import java.util.concurrent.atomic.AtomicInteger

/**
 * createRequestTask, and createVerifyRequestTask in a card: the url must pass the "request"
 * domain check; the task goes to the runtime's HttpRequestApi service (VerifyInterceptor in a
 * card that verifies its requests), the call is answered {requestTaskId} at once, and the outcome
 * reaches the mini-app as an onRequestTaskStateChange event (state "success" with statusCode,
 * header and data, or "fail" with errMsg). operateRequestTask aborts the task by its id.
 */
class CreateVerifyHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : SyncApiHandler(apiRuntime, apiInfoEntity) {

    override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val url = apiInvokeInfo.getParam("url", String::class.java) as? String
            ?: return ParamErrors.missingParam(apiName, "url")
        if (!apiRuntime.getService(PermissionManager::class.java).checkPermission("request", url)) {
            return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, "url is not valid domain, url == $url", 21100).build()
        }
        val method = (apiInvokeInfo.getParam("method", String::class.java) as? String)?.uppercase() ?: "GET"
        val responseType = apiInvokeInfo.getParam("responseType", String::class.java) as? String ?: "text"
        val data = apiInvokeInfo.getParam("data", Any::class.java)
        val task = HttpRequestTask(
            nextTaskId.getAndIncrement(), url, method, responseType,
            HttpHeader(apiInvokeInfo.getParam("header", JSONObject::class.java) as? JSONObject),
            data?.let { HttpBody(it.toString()) }
        )
        apiRuntime.getService(HttpRequestApi::class.java).sendRequest(task, object : HttpCallback {
            override fun onResult(requestResult: HttpResult) {
                val state = ApiContext().put("requestTaskId", task.id)
                if (requestResult.isSuccess && requestResult.error == null) {
                    state.put("state", "success").put("statusCode", requestResult.statusCode)
                        .put("header", requestResult.header?.toJson())
                        .put("data", if (responseType == "text") requestResult.body?.content
                            else JsonBinaryCodec.toJsonArray(requestResult.body?.toBytes(), false))
                } else {
                    state.put("state", "fail").put("errMsg", requestResult.error ?: requestResult.message)
                }
                fireStateChange(apiInvokeInfo, state)
            }

            override fun onAbort(task: HttpRequestTask) {
                fireStateChange(apiInvokeInfo, ApiContext().put("requestTaskId", task.id).put("state", "fail").put("errMsg", "abort"))
            }
        })
        return makeOkResult(ApiContext().put("requestTaskId", task.id))
    }

    private fun fireStateChange(apiInvokeInfo: ApiInvokeInfo, state: ApiContext) {
        val runtime = apiInvokeInfo.apiRuntime
        runtime.dispatch(ApiInvokeInfo.Builder.create(runtime, "onRequestTaskStateChange", DataStorageProvider(state)).build())
    }

    companion object {
        private val nextTaskId = AtomicInteger(1)
    }
}
