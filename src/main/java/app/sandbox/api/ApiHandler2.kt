package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiInvokeResult
import app.api.info.ApiResult

/**
 * Abstract root of the API handlers: a handler serves one call of the API its ApiInfoEntity names,
 * in the runtime that made it.
 */
abstract class ApiHandler2(val apiRuntime: AdHost, val apiInfo: ApiInfoEntity) {

    val apiName: String
        get() = apiInfo.api

    abstract fun invoke(apiInvokeInfo: ApiInvokeInfo): ApiInvokeResult

    abstract fun setInvokeInfo(apiInvokeInfo: ApiInvokeInfo)

    /** The answer when the handling threw. */
    fun apiHandleError(throwable: Throwable): ApiResult =
        CallbackDataHelper.internalError(apiName, CallbackDataHelper.nativeExceptionMessage(throwable))

    /** The answer to a host service's result: ok, or its description as the error. */
    fun apiOperateResult(operateResult: BaseOperateResult): ApiResult =
        if (operateResult.isOk()) ApiResult.ApiResultBuilder.succeed(apiName).build()
        else ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, operateResult.describe(), 0).build()

    fun apiMessageError(message: String): ApiResult =
        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, message, 0).build()

    fun apiMethodError(method: String, throwable: Throwable): ApiResult =
        CallbackDataHelper.unknownError(apiName, method, throwable)

    fun buildUserAuthDenyResult(): ApiResult =
        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, "auth deny", 10200).build()

    fun buildSystemAuthDenyResult(): ApiResult = apiMessageError("system auth deny")

    fun buildPlatformAuthDenyResult(): ApiResult = apiMessageError("platform auth deny")

    fun buildCancelResult(): ApiResult = apiMessageError("cancel")

    /** The answers to a parameter that is missing, of the wrong type, or not a value the API takes. */
    object ParamErrors {
        @JvmStatic
        fun missingParam(apiName: String, param: String): ApiResult = paramError(apiName, "$param is required")

        @JvmStatic
        fun wrongParamType(apiName: String, param: String, type: String): ApiResult =
            paramError(apiName, "$param should be $type")

        @JvmStatic
        fun invalidParam(apiName: String, param: String): ApiResult = paramError(apiName, "$param is invalid")

        /** The String parameter [key] of the call, or "" after handing its error to [onError]. */
        @JvmStatic
        fun requiredString(apiInvokeInfo: ApiInvokeInfo, key: String, onError: (ApiResult) -> Unit): String {
            val value = apiInvokeInfo.getParam(key, String::class.java)
            if (value !is String) {
                onError(if (value == null) missingParam(apiInvokeInfo.apiName, key) else wrongParamType(apiInvokeInfo.apiName, key, "String"))
            }
            return value as? String ?: ""
        }

        private fun paramError(apiName: String, message: String): ApiResult =
            ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, "parameter error: $message", 0).build()
    }
}
