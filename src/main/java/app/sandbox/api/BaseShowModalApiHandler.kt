/*
 * Parses every text before anything is shown. A wrongly typed text ends the call through
 * sendError; otherwise invoke gets the parser, and the subclass builds its answer with
 * ResultBuilder.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of showModal: reads the modal's texts and hands them to invoke. The answer carries
 * confirm and cancel.
 */
abstract class BaseShowModalApiHandler(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : DialogApiHandler(runtime, apiInfoEntity) {
    abstract fun invoke(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser = ParamParser(apiInvokeInfo)
        paramParser.error?.let { sendError(it) } ?: invoke(paramParser, apiInvokeInfo)
    }

    /** The texts are optional Strings; showCancel is read as it comes (a number or a boolean). */
    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        /**
         * Must stay declared above the text properties: initializers run in order, so declaring it
         * later would reset an error that was already recorded back to null.
         */
        var error: ApiResult? = null
        val showCancel: Any? = apiInvokeInfo.getParam("showCancel", Any::class.java)
        val title = text(apiInvokeInfo, "title")
        val content = text(apiInvokeInfo, "content")
        val cancelText = text(apiInvokeInfo, "cancelText")
        val confirmText = text(apiInvokeInfo, "confirmText")
        val confirmColor = text(apiInvokeInfo, "confirmColor")
        val cancelColor = text(apiInvokeInfo, "cancelColor")
        val inputHint = text(apiInvokeInfo, "inputHint")
        val inputValue = text(apiInvokeInfo, "inputValue")

        /**
         * Each wrongly typed key overwrites error, so if title and content are both numbers, the
         * error names content, the later one.
         */
        private fun text(apiInvokeInfo: ApiInvokeInfo, key: String): String? {
            val value = apiInvokeInfo.getParam(key, String::class.java)
            // Null passes, so a missing text is allowed; only a present value that is not a String
            // fails.
            if (value == null || value is String) return value as String?
            error = ApiHandler2.ParamErrors.wrongParamType(apiInvokeInfo.apiName, key, "String")
            return null
        }
    }

    /**
     * Both flags go into one ApiContext, and build returns that same object.
     */
    class ResultBuilder private constructor() {
        private val result = ApiContext()

        fun setConfirmed(confirmed: Boolean) = result.put("confirm", confirmed)

        fun setCancelled(cancelled: Boolean) = result.put("cancel", cancelled)

        fun build(): ApiContext = result

        companion object {
            @JvmStatic
            fun create() = ResultBuilder()
        }
    }
}
