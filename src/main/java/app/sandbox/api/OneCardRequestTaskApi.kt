/*
 * Pre-checks API calls in the one-card case. Unless the entity marks the caller as an inner
 * developer, calls named createRequestTask or operateRequestTask are stopped with an
 * ApiInvokeResult flagged true and an unsupported-feature error. Every other case returns null.
 */
package app.sandbox.api

import app.api.info.ApiInvokeInfo
import app.api.info.ApiInvokeResult

/**
 * 1卡前置限制Api
 */
class OneCardRequestTaskApi(apiRuntime: AdHost, var oneCardApiEntity: OneCardEntity) : AbsApiPreHandler(apiRuntime) {

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo, apiHandler: ApiHandler2): ApiInvokeResult? {
        return if (!oneCardApiEntity.isInnerDeveloper) {
            val needIntercept = when (apiInvokeInfo.apiName) {
                "createRequestTask", "operateRequestTask" -> true
                else -> false
            }
            if (needIntercept) {
                ApiInvokeResult(true, apiHandler.apiMessageError("feature is not supported in app api is not allowed"))
            } else {
                null
            }
        } else {
            null
        }
    }
}
