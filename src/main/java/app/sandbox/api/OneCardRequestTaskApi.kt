package app.sandbox.api

import app.sandbox.api.core.extension.api.interceptor.entity.ApiInvokeInfo
import app.sandbox.api.core.extension.api.interceptor.entity.ApiInvokeResult

/**
 * 1卡前置限制Api
 */
class OneCardRequestTaskApi(apiRuntime: ApiRuntime, var oneCardApiEntity: OneCardEntity) : AbsApiPreHandler(apiRuntime) {

    /**
     * Null lets the call proceed. For anyone who is not an inner developer, createRequestTask and
     * operateRequestTask get a failure result instead.
     */
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo, apiHandler: TargetApiHandler): ApiInvokeResult? {
        return if (!oneCardApiEntity.isInnerDeveloper) {
            val needIntercept = when (apiInvokeInfo.apiName) {
                "createRequestTask", "operateRequestTask" -> true
                else -> false
            }
            if (needIntercept) {
                ApiInvokeResult(true, apiHandler.buildFailResult("feature is not supported in app api is not allowed"))
            } else {
                null
            }
        } else {
            null
        }
    }
}
