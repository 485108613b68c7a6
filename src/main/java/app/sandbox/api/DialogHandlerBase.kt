/*
 * Parses index and text before a subclass runs; any parse error is sent and handleInvoke is
 * skipped.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of setTabBarBadge: reads the required item index and badge text.
 */
abstract class DialogHandlerBase(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : DialogApiHandler(runtime, apiInfoEntity) {
    abstract fun handleInvoke(paramParser: DialogParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser = DialogParamParser(apiInvokeInfo)
        paramParser.error?.let { sendError(it) } ?: handleInvoke(paramParser, apiInvokeInfo)
    }

    class DialogParamParser(apiInvokeInfo: ApiInvokeInfo) {
        var error: ApiResult? = null
        /**
         * A bad index falls back to 0 only to fill the field. Text is read next, so when both are
         * bad, the text error is the one sent.
         */
        val index: Int = required(apiInvokeInfo, "index", Int::class.javaObjectType) { error = it } ?: 0
        val text: String = required(apiInvokeInfo, "text", String::class.java) { error = it } ?: ""
    }
}
