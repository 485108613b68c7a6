/*
 * Answers a text-measuring call with an ok result holding the size that the TextMeasurer service
 * gives.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class MeasureTextApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : BaseTextApi(sandboxAppApiRuntime, apiInfoEntity) {

    override fun measureText(paramParser: BaseTextApi.ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult {
        // The font size, font family and text come already read by BaseTextApi's ParamParser and
        // go to the measurer in that order.
        val size = appContext.getService(TextMeasurer::class.java).measure(
            paramParser.fontSize,
            paramParser.fontFamily,
            paramParser.text
        )
        return callbackOk(ApiContext(size))
    }
}
