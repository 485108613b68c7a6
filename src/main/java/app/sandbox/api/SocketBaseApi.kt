/*
 * Turns an operateSocketTask call into a ParamParser for the subclass's dispatch. The helpers
 * below let dispatch answer the call later, with a result, a plain success, or a send or close
 * error.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.host.HostProvider
import org.json.JSONArray

/**
 * Base of operateSocketTask: reads socketTaskId and operationType (both required), the close
 * code and reason, and the text or native buffers to send, then hands them to dispatch. A send
 * that is not taken fails with 21100, a close with 21101.
 */
abstract class SocketBaseApi(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(apiRuntime, apiInfoEntity) {

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        // Int::class.javaObjectType asks for java.lang.Integer, so the cast to Int? succeeds for a
        // boxed value. A missing or mistyped value publishes the missing-param error and returns
        // before operationType is read.
        val socketTaskId = apiInvokeInfo.getParam("socketTaskId", Int::class.javaObjectType) as? Int
            ?: return publishCallback(ParamErrors.missingParam(apiName, "socketTaskId"))
        val operationType = apiInvokeInfo.getParam("operationType", String::class.java) as? String
            ?: return publishCallback(ParamErrors.missingParam(apiName, "operationType"))
        // code, reason, data and __nativeBuffers__ are optional. Each becomes null when it is
        // absent or of another type, so dispatch sees null for any field its operationType does
        // not use.
        dispatch(ParamParser(
            socketTaskId,
            operationType,
            apiInvokeInfo.getParam("code", Int::class.javaObjectType) as? Int,
            apiInvokeInfo.getParam("reason", String::class.java) as? String,
            apiInvokeInfo.getParam("data", String::class.java) as? String,
            apiInvokeInfo.getParam("__nativeBuffers__", JSONArray::class.java) as? JSONArray
        ), apiInvokeInfo)
    }

    abstract fun dispatch(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    fun getHostProvider(): HostProvider = apiRuntime.getEnvironment()

    fun getCallbackName(): String = apiName

    fun respond(result: ApiResult) = publishCallback(result)

    fun finishSuccess() = sendSuccess()

    /**
     * errMsg gets a prefix: a message "timeout" is reported as "send fail:timeout" with code
     * 21100.
     */
    fun finishSendError(errMsg: String) =
        respond(ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, "send fail:$errMsg", 21100).build())

    fun finishCloseError(errMsg: String) =
        respond(ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, "close fail:$errMsg", 21101).build())

    class ParamParser(
        val socketTaskId: Int,
        val operationType: String,
        val closeCode: Int?,
        val closeReason: String?,
        val data: String?,
        val dataArray: JSONArray?
    )
}
