/*
 * Handles a request-task API call: TaskParamParser reads requestTaskId and operationType from the
 * invocation. handleApi then either publishes the parser's error, or passes both values to the
 * HttpRequestApi service's onRequestFailed and reports success. Because handleApi is final,
 * subclasses only supply construction.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

abstract class AbstractRequestTaskApi : AsyncApiHandler {
    constructor(appContext: AdHost, apiInfoEntity: ApiInfoEntity) : super(appContext, apiInfoEntity)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser = TaskParamParser(apiInvokeInfo)
        val errorData: ApiResult? = paramParser.error
        // The parser leaves error null only when both fields were read, so the non-null assertions
        // below cannot fail on this path.
        if (errorData != null) {
            publishCallback(errorData)
            return
        }
        (this as AppApiHandler).apiRuntime.getService(HttpRequestApi::class.java).onRequestFailed(paramParser.requestTaskId!!, paramParser.operationType!!)
        this.sendSuccess()
    }

    class TaskParamParser(apiInvokeInfo: ApiInvokeInfo) {
        var requestTaskId: Int?
        var operationType: String?
        var error: ApiResult? = null

        init {
            val apiName = apiInvokeInfo.apiName
            val requestTaskIdTemp = apiInvokeInfo.getParam("requestTaskId", Int::class.javaObjectType)
            if (requestTaskIdTemp is Int) {
                requestTaskId = requestTaskIdTemp
            } else {
                error = if (requestTaskIdTemp == null) ParamErrors.missingParam(
                    apiName,
                    "requestTaskId"
                ) else ParamErrors.wrongParamType(
                    apiName,
                    "requestTaskId",
                    "Integer"
                )
                requestTaskId = null
            }
            val operationTypeTemp = apiInvokeInfo.getParam("operationType", String::class.java)
            if (operationTypeTemp is String) {
                operationType = operationTypeTemp as String
            } else {
                // This assignment replaces any requestTaskId error set above, so when both
                // parameters are bad the reported error names operationType.
                error = if (operationTypeTemp == null) ParamErrors.missingParam(
                    apiName,
                    "operationType"
                ) else ParamErrors.wrongParamType(
                    apiName,
                    "operationType",
                    "String"
                )
                operationType = null
            }
        }
    }
}
