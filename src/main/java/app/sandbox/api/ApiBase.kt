package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of startFacialRecognitionVerify: reads the person's name and id card number, and answers
 * with the verification's code and message.
 */
abstract class ApiBase(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(apiRuntime, apiInfoEntity) {

    abstract fun execute(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        execute(ParamParser(apiInvokeInfo), apiInvokeInfo)
    }

    /** A failure that names no reason, with the data. */
    fun failWithData(data: ApiContext) {
        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.createCommonFailApiResult(apiName).setContext(data).build())
    }

    /** Absent or non-string values read as "". */
    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        val name = apiInvokeInfo.getParam("name", String::class.java) as? String ?: ""
        val idCardNumber = apiInvokeInfo.getParam("idCardNumber", String::class.java) as? String ?: ""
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
