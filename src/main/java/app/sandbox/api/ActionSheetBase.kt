package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONArray

/**
 * Base of showActionSheet: reads the required itemList and hands it to invoke. The answer is the
 * tapped item's index as tapIndex, or "fail cancel" when the sheet is dismissed.
 */
abstract class ActionSheetBase(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : DialogApiHandler(runtime, apiInfoEntity) {
    abstract fun invoke(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser = ParamParser(apiInvokeInfo)
        paramParser.error?.let { sendError(it) } ?: invoke(paramParser, apiInvokeInfo)
    }

    fun sendCancel() = failWithMessage("cancel")

    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        var error: ApiResult? = null
        val itemList: JSONArray = DialogApiHandler.required(apiInvokeInfo, "itemList", JSONArray::class.java) { error = it } ?: JSONArray()
    }

    class Result private constructor() {
        private val result = ApiContext()

        fun setIndex(index: Int) = result.put("tapIndex", index)

        fun build(): ApiContext = result

        companion object {
            @JvmStatic
            fun obtain() = Result()
        }
    }
}
