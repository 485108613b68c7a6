/*
 * Wraps an HttpCallback so a verify service's reply is unpacked before it is passed on, and
 * reports each outcome to OneCardTracker. A failed HTTP result is forwarded unchanged. A
 * successful one needs a JSON body with err_no 0, and its data is handled by kind. Absent data, a
 * JSON object or a Base64 string becomes the new body, and the result is forwarded as success with
 * the time elapsed since startTime. Other cases forward the result marked failed and report the
 * server's err_no or a local code.
 */
package app.sandbox.api

import android.util.Base64
import socket.request.HttpBody
import socket.request.task.HttpCallback
import socket.request.task.HttpRequestTask
import socket.request.task.HttpResult
import org.json.JSONObject

internal class VerifyCallback(
        private val callback: HttpCallback?,
        private val verifyRequest: VerifyRequest,
        private val requestTask: HttpRequestTask,
        private val startTime: Long) : HttpCallback {
    override fun onResult(requestResult: HttpResult) {
        // Transport failure: the callback gets the original result untouched, and the report uses
        // code -4 with the status code in front of the message, e.g. "[500] verify service fail:
        // ...".
        if (!requestResult.isSuccess) {
            callback?.onResult(requestResult)
            OneCardTracker.reportVerifyRequestFail(
                    verifyRequest.groupId,
                    verifyRequest.cardID,
                    verifyRequest.verifyUrl ?: "",
                    requestTask.url,
                    "[" + requestResult.statusCode + "] verify service fail: " + requestResult.message,
                    -4)

        } else {
            //( 请求一般的后端回包格式, json
            // {
            //      "err_no":0,
            //      "message":"success",
            //      "data" : "base64data"
            // }
            // )
            val content = requestResult.body?.content
            if (content != null) {
                try {
                    val verifyResultRoot = JSONObject(content)
                    // A body without err_no defaults to -3, so it takes the non-zero branch and is
                    // reported with code -3.
                    val code = verifyResultRoot.optInt("err_no", -3)
                    val message = verifyResultRoot.optString("message")
                    val data = verifyResultRoot.opt("data")
                    if (code == 0) { //api 正常的返回
                        // opt returns null only when the key is absent, and the callback then gets
                        // a success with an empty HttpBody. An explicit JSON null is
                        // JSONObject.NULL, so it falls to the unknown-type branch.
                        if (data == null) {
                            //没有data的话需要通知打点
                            requestResult.isSuccess = true
                            requestResult.body = HttpBody(null, null)
                            callback?.onResult(requestResult)
                            val diffTime = System.currentTimeMillis() - startTime
                            OneCardTracker.reportVerifyRequestSuccess(
                                    verifyRequest.groupId,
                                    verifyRequest.cardID,
                                    verifyRequest.verifyUrl ?: "",
                                    requestTask.url,
                                    diffTime)
                            return
                        }
                        // An object payload is serialized back to text and becomes the body.
                        if (data is JSONObject) {
                            requestResult.isSuccess = true
                            requestResult.body = HttpBody(data.toString())
                            callback?.onResult(requestResult)
                            val diffTime = System.currentTimeMillis() - startTime
                            OneCardTracker.reportVerifyRequestSuccess(
                                    verifyRequest.groupId,
                                    verifyRequest.cardID,
                                    verifyRequest.verifyUrl ?: "",
                                    requestTask.url,
                                    diffTime)
                            return
                        } else if (data is String) {
                            // The string is Base64-decoded with default flags and read as UTF-8
                            // text. Malformed Base64 throws, and the catch below handles it.
                            val result = Base64.decode(data, Base64.DEFAULT)
                            requestResult.isSuccess = true
                            requestResult.body = HttpBody(String(result))
                            callback?.onResult(requestResult)
                            val diffTime = System.currentTimeMillis() - startTime
                            OneCardTracker.reportVerifyRequestSuccess(
                                    verifyRequest.groupId,
                                    verifyRequest.cardID,
                                    verifyRequest.verifyUrl ?: "",
                                    requestTask.url,
                                    diffTime)
                            return
                        } else {
                            // Any other payload, e.g. a number or JSON array, is a failure. The
                            // report uses the server message or, when that is empty, the payload's
                            // class name.
                            requestResult.message = message
                            OneCardTracker.reportVerifyRequestFail(
                                    verifyRequest.groupId,
                                    verifyRequest.cardID,
                                    verifyRequest.verifyUrl ?: "",
                                    requestTask.url,
                                    if (message.isNullOrEmpty()) "base64Data type unknown: " + data.javaClass.simpleName
                                            else message,
                                    code)
                        }
                    } else {
                        requestResult.message = message
                        OneCardTracker.reportVerifyRequestFail(
                                verifyRequest.groupId,
                                verifyRequest.cardID,
                                verifyRequest.verifyUrl ?: "",
                                requestTask.url,
                                message,
                                code)
                    }
                } catch (e: Exception) {
                    // Invalid JSON, bad Base64 and any other exception are reported with code -1
                    // and the exception message.
                    requestResult.message = "Verify Service Unknown Error"
                    OneCardTracker.reportVerifyRequestFail(
                            verifyRequest.groupId,
                            verifyRequest.cardID,
                            verifyRequest.verifyUrl ?: "",
                            requestTask.url,
                            e.message ?: "Exception caused when parse the data",
                            -1)
                }
                //到最后如果解析出错等因素
                requestResult.isSuccess = false
                // Every failure inside the JSON branch reaches here, because success paths
                // returned earlier, so the callback receives exactly one result.
                callback?.onResult(requestResult)
            } else {
                // A successful response with no body content is forwarded as a failure and
                // reported with code -2.
                requestResult.isSuccess = false
                callback?.onResult(requestResult)
                OneCardTracker.reportVerifyRequestFail(
                        verifyRequest.groupId,
                        verifyRequest.cardID,
                        verifyRequest.verifyUrl ?: "",
                        requestTask.url,
                        "http body is empty",
                        -2)
            }
        }
    }

    /**
     * Start notifications pass straight through to the wrapped callback, if there is one.
     */
    override fun onRequestStart(task: HttpRequestTask) {
        callback?.onRequestStart(task)
    }

}
