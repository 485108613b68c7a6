package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import org.json.JSONArray

/**
 * Base of the mini-app runtime's showActionSheet: reads the required itemList and hands it to
 * showActionSheet. The answer carries the tapped item's index.
 */
abstract class ActionSheetApiBase(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : DialogApiHandler(runtime, apiInfoEntity) {
    abstract fun showActionSheet(paramParser: ActionSheetParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser = ActionSheetParser(apiInvokeInfo)
        paramParser.error?.let { sendError(it) } ?: showActionSheet(paramParser, apiInvokeInfo)
    }

    class ActionSheetParser(apiInvokeInfo: ApiInvokeInfo) {
        var error: app.api.info.ApiResult? = null
        val itemList: JSONArray = DialogApiHandler.required(apiInvokeInfo, "itemList", JSONArray::class.java) { error = it } ?: JSONArray()
    }

    class ActionSheetResult private constructor() {
        private val result = ApiContext()

        fun setIndex(index: Int) = result.put("tapIndex", index)

        fun build(): ApiContext = result

        companion object {
            @JvmStatic
            fun create() = ActionSheetResult()
        }
    }
}
