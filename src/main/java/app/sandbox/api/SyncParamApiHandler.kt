/*
 * Builds a parser for each call and passes it to the subclass only when the required index is
 * present; otherwise the call is answered with the parser's error.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of setTabBarItem: reads the required item index, and its new text (title), icon (content)
 * and selected icon (confirmText), each optional.
 */
abstract class SyncParamApiHandler(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : DialogApiHandler(runtime, apiInfoEntity) {
    abstract fun handleInvoke(paramParser: SyncParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser = SyncParamParser(apiInvokeInfo)
        paramParser.error?.let { sendError(it) } ?: handleInvoke(paramParser, apiInvokeInfo)
    }

    class SyncParamParser(apiInvokeInfo: ApiInvokeInfo) {
        /**
         * Must stay declared before index: properties are initialised in order, so the callback
         * given to required sets it after its own null initializer has run; declared after index,
         * that initializer would wipe the error.
         */
        var error: ApiResult? = null
        val index: Int = required(apiInvokeInfo, "index", Int::class.javaObjectType) { error = it } ?: 0
        val title = apiInvokeInfo.getParam("text", String::class.java) as? String
        val content = apiInvokeInfo.getParam("iconPath", String::class.java) as? String
        val confirmText = apiInvokeInfo.getParam("selectedIconPath", String::class.java) as? String
    }
}
