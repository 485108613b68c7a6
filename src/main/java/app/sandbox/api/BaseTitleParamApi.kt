/*
 * A call for which required reports an error ends in sendError with that error; otherwise
 * showToast gets the parser and its title.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of setNavigationBarTitle: reads the required title and hands it on.
 */
abstract class BaseTitleParamApi(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : DialogApiHandler(runtime, apiInfoEntity) {
    abstract fun showToast(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser = ParamParser(apiInvokeInfo)
        paramParser.error?.let { sendError(it) } ?: showToast(paramParser, apiInvokeInfo)
    }

    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        /**
         * Declared above title so that the error stored by required's callback is not reset by a
         * later initializer.
         */
        var error: ApiResult? = null
        val title: String = DialogApiHandler.required(apiInvokeInfo, "title", String::class.java) { error = it } ?: ""
    }
}
