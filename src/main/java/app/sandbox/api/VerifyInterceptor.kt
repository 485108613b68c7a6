/*
 * Sends sandbox HTTP tasks through the plugin HttpService, optionally routing them through a
 * verification endpoint first. sendRequest picks the route. A task goes out unchanged unless the
 * meta provider's pubStage is "current" or the task carries a true is_verify header. Otherwise its
 * URL, method, headers and Base64 body are wrapped into a JSON POST to verifyUrl, and
 * VerifyCallback handles the reply. sendRequest2 performs every actual call and tracks each
 * in-flight task by its id in callbackMap, so onRequestFailed can abort it and late responses are
 * dropped.
 */
package app.sandbox.api

import android.util.Base64
import app.host.HostProvider
import app.logging.Log2
import app.plugin.manager.PluginManager
import org.json.JSONException
import org.json.JSONObject
import socket.request.HttpBody
import socket.request.HttpHeader
import socket.request.task.HttpCallback
import socket.request.task.HttpRequestTask
import socket.request.task.HttpResult
import java.nio.charset.Charset
import java.util.WeakHashMap

class VerifyInterceptor(context: HostProvider, var metaProvider: VerifyRequest?) :
    BaseSandboxHandler(context) {
    /**
     * Resolved on first use in sendRequest2, so the plugin lookup happens once per interceptor.
     */
    private val serviceHolder = lazy {
        PluginManager.getInstance()
            .getService(HttpService::class.java) as HttpService
    }

    private val requestMap = HashMap<Int, BdpRequest>()

    /**
     * Maps a task id to the holder of its latest send; an entry lives from sendRequest2 until its
     * response is delivered or the task is aborted. A second send with the same id replaces the
     * holder, and the earlier response is then ignored.
     */
    private val callbackMap = HashMap<Int, TaskResultHolder>()

    override fun addRequestHeaders(
        httpRequestTask: HttpRequestTask,
        resultHeader: MutableMap<String, String?>
    ) {
    }

    /**
     * Only an "abort" operation is handled; any other operateType is ignored. Removing the holder
     * after notifying it means the identity check in sendRequest2 discards a reply that arrives
     * later.
     */
    override fun onRequestFailed(reqId: Int, operateType: String) {
        when (operateType) {
            "abort" -> {
                val request = requestMap[reqId]
                requestMap.remove(reqId)
                val holder = callbackMap[reqId]
                holder?.result?.onAbort(holder.task)
                callbackMap.remove(reqId)
            }
        }
    }

    override fun sendRequest(requestTask: HttpRequestTask, callback: HttpCallback?) {
        // Copied to a local so the null check smart-casts, since the property is a mutable var.
        val metaProvider = metaProvider
        if (metaProvider == null) {
            callback?.onResult(HttpResult(requestTask.id).apply {
                isSuccess = false
                message = "VerifyRequestEntity is empty, check meta template provider"
            })
            return
        }
        // True when any header named is_verify holds a value that toBoolean reads as true, which
        // ignores case: "TRUE" counts, but "1" or "yes" do not.
        val verifyInterceptor =
            requestTask.header.headerList.any() { it.key == "is_verify" && it.value.toBoolean() }
        // Verification is skipped only when both hold: the stage is not "current" and no is_verify
        // flag is set, so any other stage without the header goes straight out.
        if (metaProvider.pubStage != "current" && !verifyInterceptor) {
            sendRequest2(requestTask, callback)
            return
        }
        // Reached only for requests that must be verified, so a missing verify URL fails them
        // instead of sending them unverified.
        if (metaProvider.verifyUrl.isNullOrEmpty()) {
            callback?.onResult(HttpResult(requestTask.id).apply {
                isSuccess = false
                message = "verify url is empty"
            })
            return
        }
        val startTime = System.currentTimeMillis()
        val group2Url = metaProvider.groupId
        val cardId = metaProvider.cardID
        OneCardTracker.reportVerifyRequestStart(
            group2Url,
            cardId,
            metaProvider.verifyUrl ?: "",
            requestTask.url
        )
        // The raw byte buffer takes precedence over the string data, and the string is encoded
        // with the platform default charset. With neither present, source_body is left out of the
        // payload.
        var originBody = requestTask.body?.buffer
        val originBodyStr = requestTask.body?.data
        var newBody: ByteArray? = null
        if (originBody != null) {
            Log2.logDebug("OneCardApp", "addVerifyRequest: source raw buffer is ${originBody}")
            // Base64.DEFAULT wraps long output with newlines, and these pass into source_body as
            // they are.
            newBody = Base64.encode(originBody, Base64.DEFAULT)
        } else {
            if (originBodyStr != null) {
                Log2.logDebug("OneCardApp", "addVerifyRequest: source raw data is ${originBody}")
                newBody =
                    Base64.encode(originBodyStr.toByteArray(Charset.defaultCharset()), Base64.DEFAULT)
            } else {
                Log2.logDebug("OneCardApp", "addVerifyRequest: origin body is null")
            }
        }

        // A failure while copying headers is only logged; the request still proceeds with whatever
        // entries were added.
        val headerJson = JSONObject()
        try {
            requestTask.header.headerList.forEach { entry ->
                headerJson.put(entry.key, entry.value)
            }
        } catch (e: JSONException) {
            Log2.logError("OneCardApp", "build verify header fail due to json error: $e")
        } catch (e: Exception) {
            Log2.logError("OneCardApp", "build verify header fail due to  error: $e")
        }
        // The same holds for the payload: a failing put is logged and the partially built JSON is
        // still sent.
        val dataJson = JSONObject()
        try {
            dataJson.put("source_url", requestTask.url)
            dataJson.put("source_method", requestTask.method)
            dataJson.put("source_headers", headerJson)
            if (newBody != null) {
                dataJson.put("source_body", String(newBody))
            }
            dataJson.put("group_id", group2Url)
            dataJson.put("card_id", cardId)
        } catch (e: JSONException) {
            Log2.logError("OneCardApp", "build verify data fail due to json error: $e")
        } catch (e: Exception) {
            Log2.logError("OneCardApp", "build verify data fail due to error: $e")
        }

        // 请求鉴权数据
        val headerVerify = JSONObject()
        headerVerify.put("Content-Type", "application/json")
        // The verify task reuses the original task's id, response type and config, so an abort for
        // that id reaches the verify call tracked in callbackMap.
        val verifyRequestTask = HttpRequestTask(
            requestTask.id,
            metaProvider.verifyUrl ?: "",
            "POST",
            requestTask.responseType,
            HttpHeader(headerVerify),
            HttpBody(dataJson.toString(), null),
            requestTask.requestConfig
        )
        // VerifyCallback receives the original task and start time along with the caller's
        // callback, so what happens after verification is left to it.
        sendRequest2(
            verifyRequestTask, VerifyCallback(
                callback,
                metaProvider,
                requestTask,
                startTime
            )
        )
    }

    /**
     * Registers the holder before the async call so that an abort issued while the request is in
     * flight can find it.
     */
    fun sendRequest2(requestTask: HttpRequestTask, callback: HttpCallback?) {
        val holder = TaskResultHolder(requestTask, callback)
        callbackMap[requestTask.id] = holder
        val headers = requestTask.header.headerList.associate {
            val key = it.key
            val value = it.value
            Pair(key, value)
        }
        val bdpRequest = BdpRequest().apply {
            setMethod(requestTask.method)
            setUrl(requestTask.url)
            setHeaders(headers)
            // apply runs even when there is no body, so setBody then receives null.
            requestTask.body?.toBytes().apply {
                setBody(this)
            }
        }
        serviceHolder.value.requestAsync(host.context, bdpRequest, object : ResponseCallback {
            override fun onResponse(bdpResponse: HttpResponse) {
                // Identity check: a response is dropped if its holder was removed by an abort or
                // replaced by a newer send with the same id.
                if (callbackMap[requestTask.id] !== holder) return
                val taskId = requestTask.id
                val result = HttpResult(taskId)
                // "text" responses are read as a string; every other response type is read as
                // bytes.
                if (requestTask.responseType == "text") {
                    val bodyStr: String? = bdpResponse.stringBody
                    result.body = HttpBody(bodyStr)
                } else {
                    // If reading the bytes throws a RuntimeException, the result is still
                    // delivered, just without a body.
                    try {
                        val bodyBuffer: ByteArray? = bdpResponse.bytes
                        result.body = HttpBody(bodyBuffer)
                    } catch (e: RuntimeException) {
                        // 读取失败时不设置 body
                    }
                }
                result.statusCode = bdpResponse.statusCode
                result.isSuccess = bdpResponse.isSuccessful
                val response = bdpResponse.headers
                val header = HttpHeader(response)
                result.header = header
                result.responseType = requestTask.responseType
                result.error = bdpResponse.error
                // The caller is notified before the map entries are cleared.
                callback?.onResult(result)
                requestMap.remove(requestTask.id)
                callbackMap.remove(requestTask.id)
            }
        })
    }

    /**
     * Always throws IllegalAccessException; responses come only from the async path in
     * sendRequest2.
     */
    override fun buildResponse(requestTask: HttpRequestTask): HttpResult {
        throw IllegalAccessException("not support")
    }

}
