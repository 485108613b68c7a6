package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import org.json.JSONArray

/**
 * Base of the handlers that query the cloud key-value data of a keyList (an array) of a type (a
 * string) with a request value: answers a missing or mistyped param, else calls invokeKeyList.
 */
abstract class KeyListParamApiBase(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {
    val runtime: AdHost
        get() = apiRuntime

    fun apiName(): String = apiName

    abstract fun invokeKeyList(paramParser: ParamParser, info: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val keyList = apiInvokeInfo.getParam("keyList", JSONArray::class.java)
        val type = apiInvokeInfo.getParam("type", String::class.java)
        when {
            keyList !is JSONArray -> publishCallback(ParamErrors.wrongParamType(apiName, "keyList", "Array"))
            type !is String -> publishCallback(ParamErrors.wrongParamType(apiName, "type", "String"))
            else -> invokeKeyList(ParamParser(keyList, type, apiInvokeInfo.getParam("requestValue", Any::class.java)), apiInvokeInfo)
        }
    }

    class ParamParser(val keyList: JSONArray, val type: String, val requestValue: Any?)
}
