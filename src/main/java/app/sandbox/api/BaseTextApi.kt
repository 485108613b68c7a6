/*
 * Parses the parameters once per call and answers with the parser's error, if any, before
 * measureText runs. Otherwise measureText's ApiResult is the answer, and callbackOk wraps its data
 * as a success.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.host.HostProvider
import org.json.JSONArray

/**
 * Base of measureText: reads the required text, the font size (16 when missing) and the
 * optional list of font families, and answers at once.
 */
abstract class BaseTextApi(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : SyncApiHandler(runtime, apiInfoEntity) {
    val appContext: HostProvider
        get() = apiRuntime.environment

    abstract fun measureText(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val paramParser = ParamParser(apiInvokeInfo)
        return paramParser.error ?: measureText(paramParser, apiInvokeInfo)
    }

    fun callbackOk(data: ApiContext) = makeOkResult(data)

    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        var error: ApiResult? = null
        // A missing value, or one that does not come back as an Int, gives 16.
        val fontSize = apiInvokeInfo.getParam("fontSize", Int::class.javaObjectType) as? Int ?: 16
        val fontFamily = apiInvokeInfo.getParam("fontFamily", JSONArray::class.java) as? JSONArray
        // Declared after error so that the error stored by required's callback is kept; when
        // required gives null, text is the empty string.
        val text: String = DialogApiHandler.required(apiInvokeInfo, "text", String::class.java) { error = it } ?: ""
    }
}
