package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * Base of createSocketTask: reads its parameters (url, required; header, protocols, socketType)
 * and answers at once with what invokeRequest gives.
 */
abstract class SocketApiHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : SyncApiHandler(apiRuntime, apiInfoEntity) {

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val url = apiInvokeInfo.getParam("url", String::class.java) as? String
            ?: return ParamErrors.missingParam(apiName, "url")
        return invokeRequest(SocketParams(
            url,
            apiInvokeInfo.getParam("header", JSONObject::class.java) as? JSONObject,
            apiInvokeInfo.getParam("protocols", JSONArray::class.java) as? JSONArray,
            apiInvokeInfo.getParam("socketType", String::class.java) as? String
        ), apiInvokeInfo)
    }

    abstract fun invokeRequest(paramParser: SocketParams, apiInvokeInfo: ApiInvokeInfo): ApiResult

    fun toResult(data: ApiContext): ApiResult = makeOkResult(data)

    class SocketParams(val url: String, val header: JSONObject?, val protocols: JSONArray?, val socketType: String?)

    /** The answer of createSocketTask: the task's id and the kind of socket. */
    class SocketResultBuilder private constructor() {
        private val data = ApiContext()

        fun setHandle(handle: Int) = data.put("socketTaskId", handle)

        fun setTask(task: String) = data.put("socketType", task)

        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun obtain() = SocketResultBuilder()
        }
    }

    /**
     * The data of an onSocketTaskStateChange event: the task's id, state, errMsg, the socket's
     * kind and protocol, and per state the host (open), the data received (message: text, or
     * bytes as native buffers) or the close code and reason.
     */
    class SocketEventParamBuilder private constructor() {
        private val data = ApiContext()

        fun setCode(code: Int) = data.put("socketTaskId", code)
        fun setMessage(message: String?) = data.put("errMsg", message)
        fun setProtocolType(protocolType: String) = data.put("protocolType", protocolType)
        fun setSocketType(socketType: String) = data.put("socketType", socketType)
        fun setState(state: String) = data.put("state", state)
        fun setHost(host: String?) = data.put("host", host)
        fun setPath(text: String) = data.put("data", text)
        fun setPayload(buffers: JSONArray?) = data.put("__nativeBuffers__", buffers)
        fun setPort(code: Int?) = data.put("code", code)
        fun setSubprotocol(reason: String?) = data.put("reason", reason)

        fun build(): JsonParamsReader = DataStorageProvider(data)

        companion object {
            @JvmStatic
            fun create() = SocketEventParamBuilder()
        }
    }
}
