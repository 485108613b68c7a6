package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import java.io.IOException

/**
 * Base of base64ToTempFilePath and base64ToTempFilePathSync: reads "base64Data" (required) and has
 * the subclass write it to a temp file.
 */
abstract class AbstractInvokeApi(apiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    TwinApiHandler(apiRuntime, apiInfoEntity) {

    inner class Base64ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        private val data = apiInvokeInfo.getParam("base64Data", String::class.java)
        val base64Data: String = data as? String ?: ""
        val error: ApiResult? = when {
            data == null -> ParamErrors.missingParam(apiName, "base64Data")
            data !is String -> ParamErrors.wrongParamType(apiName, "base64Data", "String")
            else -> null
        }
    }

    /**
     * The answer's data: the temp file's path.
     */
    class CallbackParamBuilder private constructor() {
        private var tempFilePath: String? = null

        fun tempFilePath(path: String) = apply { tempFilePath = path }

        fun build(): ApiContext = ApiContext().put("tempFilePath", tempFilePath)

        companion object {
            fun create() = CallbackParamBuilder()
        }
    }

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val paramParser = Base64ParamParser(apiInvokeInfo)
        return paramParser.error ?: invokeApi(paramParser, apiInvokeInfo)
    }

    @Throws(IOException::class)
    abstract fun invokeApi(paramParser: Base64ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult

    /**
     * The answer when the service gave no known outcome.
     */
    fun unknownError(handler: ApiHandler2, method: String): ApiResult = handler.apiMethodError(method, Throwable())
}
