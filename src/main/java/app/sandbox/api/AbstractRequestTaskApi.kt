package app.sandbox.api

import app.api.callback.ApiCallbackData
import app.api.callback.ApiInfoEntity
import app.api.callback.ApiInvokeInfo

abstract class AbstractRequestTaskApi : ApiCallbackSender {
    constructor(appContext: ApiRuntime, apiInfoEntity: ApiInfoEntity) : super(appContext, apiInfoEntity)

    /**
     * Final, so subclasses cannot skip parameter validation.
     */
    final override fun handleParams(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser = TaskParamParser(apiInvokeInfo)
        val errorData: ApiCallbackData? = paramParser.error
        // A null error means both fields were set, so the non-null assertions below cannot throw.
        if (errorData != null) {
            sendError(errorData)
            return
        }
        (this as AppApiHandler).getApiContext().getService(HttpRequestApi::class.java).onRequestFailed(paramParser.requestTaskId!!, paramParser.operationType!!)
        this.complete()
    }

    /**
     * A missing value gives missingParam and a value of the wrong type gives invalidType.
     */
    class TaskParamParser(apiInvokeInfo: ApiInvokeInfo) {
        var requestTaskId: Int?
        var operationType: String?
        var error: ApiCallbackData? = null

        init {
            val apiName = apiInvokeInfo.apiName
            val requestTaskIdTemp = apiInvokeInfo.getParam("requestTaskId", Int::class.javaObjectType)
            if (requestTaskIdTemp is Int) {
                requestTaskId = requestTaskIdTemp
            } else {
                error = if (requestTaskIdTemp == null) ApiHandler3.Companion.errorFactory.missingParam(
                    apiName,
                    "requestTaskId"
                ) else ApiHandler3.Companion.errorFactory.invalidType(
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
                // This overwrites any requestTaskId error, so when both parameters are bad, only
                // the operationType error is sent.
                error = if (operationTypeTemp == null) ApiHandler3.Companion.errorFactory.missingParam(
                    apiName,
                    "operationType"
                ) else ApiHandler3.Companion.errorFactory.invalidType(
                    apiName,
                    "operationType",
                    "String"
                )
                operationType = null
            }
        }
    }
}
