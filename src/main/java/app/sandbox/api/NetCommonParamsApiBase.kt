package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiResult
import org.json.JSONObject

/**
 * Base of the handlers that answer the network's common params: the subclass gets the call in
 * handleApi and answers the params as the result's data, or an error.
 */
abstract class NetCommonParamsApiBase(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    val runtime: AdHost
        get() = apiRuntime

    fun sendResult(data: ApiContext) = sendCallbackWithData(data)

    fun sendError(result: ApiResult) = publishCallback(result)

    /** The result's data: the keys of the params JSON. */
    class ResultBuilder private constructor() {
        private var data = ApiContext()

        fun setData(json: JSONObject) = apply { data = ApiContext(json) }

        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create() = ResultBuilder()
        }
    }
}
