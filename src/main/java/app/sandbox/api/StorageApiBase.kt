/*
 * Checks getCloudStorageByLocation's two parameters and stops at the first problem. As a result, a
 * subclass's handleWithParams runs only when keyList is a JSONArray and type is a String.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONArray

/**
 * Base of getCloudStorageByLocation: reads keyList (an array) and type (a string), answers a
 * missing or mistyped one, else hands them to handleWithParams.
 */
abstract class StorageApiBase(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {

    abstract fun handleWithParams(paramParser: StorageParams, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val keyList = apiInvokeInfo.getParam("keyList", JSONArray::class.java)
        val type = apiInvokeInfo.getParam("type", String::class.java)
        // The order of the branches decides which single error is sent. If keyList is missing and
        // type is wrong, only the keyList missing-param error is published.
        val error: ApiResult? = when {
            keyList == null -> ApiHandler2.ParamErrors.missingParam(apiName, "keyList")
            keyList !is JSONArray -> ApiHandler2.ParamErrors.wrongParamType(apiName, "keyList", "Array")
            type == null -> ApiHandler2.ParamErrors.missingParam(apiName, "type")
            type !is String -> ApiHandler2.ParamErrors.wrongParamType(apiName, "type", "String")
            else -> null
        }
        if (error != null) {
            publishCallback(error)
            return
        }
        // These casts hold because error is null only when both is-checks in the when passed.
        handleWithParams(StorageParams(keyList as JSONArray, type as String), apiInvokeInfo)
    }

    class StorageParams(val keyList: JSONArray, val type: String)
}
