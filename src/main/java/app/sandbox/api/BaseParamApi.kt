/*
 * Hands each call straight to setColors with its parsed colours; nothing is rejected here, so a
 * missing or non-String colour reaches setColors as null.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * Base of setNavigationBarColor: hands the colour texts (frontColor, backgroundColor) to
 * setColors, which reads them.
 */
abstract class BaseParamApi(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : DialogApiHandler(runtime, apiInfoEntity) {
    abstract fun setColors(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = setColors(ParamParser(apiInvokeInfo), apiInvokeInfo)

    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        // Null both when the key is missing and when its value is not a String, so setColors must
        // handle either case.
        val frontColor = apiInvokeInfo.getParam("frontColor", String::class.java) as? String
        val backgroundColor = apiInvokeInfo.getParam("backgroundColor", String::class.java) as? String
    }
}
