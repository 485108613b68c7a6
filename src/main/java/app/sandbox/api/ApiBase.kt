package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.host.ApiHandler
import org.json.JSONObject

/**
 * Base of startFacialRecognitionVerify (execute: reads the person's name and id card number, and
 * answers with the verification's code and message), of ObserveInvokeApi (handle: the call as it
 * comes) and of SandboxApiBridge, which overrides neither and answers ok.
 */
abstract class ApiBase(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(apiRuntime, apiInfoEntity) {

    open fun execute(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) = sendSuccess()

    open fun handle(apiInvokeInfo: ApiInvokeInfo) = execute(ParamParser(apiInvokeInfo), apiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        handle(apiInvokeInfo)
    }

    /** The handler itself, as the listeners it hands out reach it. */
    val outer: ApiBase
        get() = this

    fun <T : ApiHandler<*>> findService(clazz: Class<T>): T = apiRuntime.getService(clazz)

    /** A failure that names no reason, with the data. */
    fun failWithData(data: ApiContext) {
        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.createCommonFailApiResult(apiName).setContext(data).build())
    }

    /** Absent or non-string values read as "". */
    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        val name = apiInvokeInfo.getParam("name", String::class.java) as? String ?: ""
        val idCardNumber = apiInvokeInfo.getParam("idCardNumber", String::class.java) as? String ?: ""
    }

    /** The data of a success: the result object as it is. */
    class ResultBuilder private constructor() {
        private var data: JSONObject? = null

        fun setData(data: JSONObject): ResultBuilder = also { this.data = data }

        fun build(): ApiContext = ApiContext(data)

        companion object {
            @JvmStatic
            fun create() = ResultBuilder()
        }
    }

    class CallbackBuilder private constructor() {
        private val data = ApiContext()

        fun setCode(code: Int): CallbackBuilder = also { data.put("code", code) }

        fun setMessage(message: String): CallbackBuilder = also { data.put("message", message) }

        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create() = CallbackBuilder()
        }
    }
}
