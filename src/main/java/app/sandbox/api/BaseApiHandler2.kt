/*
 * Validates the shared parameters of a synchronous ad-app call before the subclass runs. invokeApi
 * checks type, then style, and returns the first error it finds. Only when both checks pass does
 * it build an ApiParamParser and call buildApiResult. The helpers wrap data as an ok result, wrap
 * a message as an error, or build the API's common failure.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONObject

/**
 * Base of an ad-app request that answers at once: it reads the request's type and style (both
 * required), its content and extra, and the subclass builds the answer.
 */
abstract class BaseApiHandler2(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    SyncApiHandler(apiRuntime, apiInfoEntity) {

    abstract fun buildApiResult(apiParamParser: ApiParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        var error: ApiResult? = null
        // requiredString reports a problem through the lambda, which stores it in error. The style
        // check runs only if type passed, so a call missing both gets the type error.
        val type = ParamErrors.requiredString(apiInvokeInfo, "type") { error = it }
        val style = apiInvokeInfo.getParam("style", JSONObject::class.java)
        if (error == null && style !is JSONObject) {
            error = if (style == null) ParamErrors.missingParam(apiName, "style")
            else ParamErrors.wrongParamType(apiName, "style", "Object")
        }
        // The cast of style cannot fail here, because error is null only when style is a
        // JSONObject.
        return error ?: buildApiResult(
            ApiParamParser(
                type,
                apiInvokeInfo.getParam("content", String::class.java) as? String,
                apiInvokeInfo.getParam("extra", String::class.java) as? String,
                style as JSONObject
            ),
            apiInvokeInfo
        )
    }

    fun sendCallbackResult(data: ApiContext): ApiResult = makeOkResult(data)

    fun buildErrorResult(message: String?): ApiResult = apiMessageError(message ?: "")

    fun buildDefaultResult(): ApiResult = ApiResult.ApiResultBuilder.ApiErrorFactory.createCommonFailApiResult(apiName).build()

    class ApiParamParser(val type: String, val content: String?, val extra: String?, val style: JSONObject)
}
