/*
 * Parses urls and sourceTag once per call, then either publishes the parse error or passes the
 * parser to the subclass's previewImage.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONArray

/**
 * Base of previewImage: checks urls (and the optional sourceTag), then previewImage shows them.
 */
abstract class PreviewImageApiHandler2(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {

    abstract fun previewImage(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) =
        ParamParser(apiInvokeInfo).let { it.error?.let(::publishCallback) ?: previewImage(it, apiInvokeInfo) }

    /** Ends a call that has nothing to show: it answers ok. */
    fun finishWithResult() = sendSuccess()

    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        var error: ApiResult? = null
        val urls: JSONArray
        // A sourceTag that is not a String becomes null without an error.
        val sourceTag: String? = apiInvokeInfo.getParam("sourceTag", String::class.java) as? String

        init {
            val value = apiInvokeInfo.getParam("urls", JSONArray::class.java)
            // urls is never null. A missing or non-array value leaves it empty and sets error:
            // missing-param when absent, otherwise wrong-type; for example, a string gives a
            // wrong-type error naming Array.
            urls = value as? JSONArray ?: JSONArray()
            if (value !is JSONArray) {
                error = if (value == null) ParamErrors.missingParam(apiInvokeInfo.apiName, "urls")
                else ParamErrors.wrongParamType(apiInvokeInfo.apiName, "urls", "Array")
            }
        }
    }
}
