/*
 * Parses the operationType parameter and answers with buildDefaultResult of the concrete handler,
 * whatever the value is.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

abstract class OperationTypeApiHandlerBase(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(sandboxAppApiRuntime, apiInfoEntity) {
    public final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser: ParamParser = ParamParser(apiInvokeInfo)
        val error = paramParser.error
        if (error != null) {
            publishCallback(error)
            return
        }
        // Every concrete subclass must be an OperationTypeApiHandler, or this cast throws
        // ClassCastException.
        val handler = this as OperationTypeApiHandler
        handler.publishCallback(handler.buildDefaultResult())
    }

    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        /**
         * Nothing in the parser assigns error, so it stays null and handleApi never returns early.
         */
        var error: ApiResult? = null

        init {
            apiInvokeInfo.apiName
            val param1 = apiInvokeInfo.getParam("operationType", String::class.java)
            if (param1 is String) {
                val operationType: String = param1
            }
        }
    }
}
