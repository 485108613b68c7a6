/*
 * Removes one storage key named by the call's "key" parameter. Parameter checks run first, and any
 * error is returned before storage is touched; otherwise the result of StorageService.removeKey
 * chooses between an ok result and an error.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONException

abstract class RemoveStorageApi(runtime: AdHost, apiInfoEntity: ApiInfoEntity) :
    SyncApiHandler(runtime, apiInfoEntity) {

    @Throws(JSONException::class)
    final override fun invokeApi(invokeInfo: ApiInvokeInfo): ApiResult {
        val paramParser = KeyParamParser(invokeInfo)
        paramParser.errorResult?.let {
            return it
        }
        // The !! relies on the parser leaving key null only when it also sets errorResult. A false
        // from removeKey becomes an error with code 0 that names the key.
        val callbackData = apiRuntime.getService(StorageService::class.java).removeKey(paramParser.key!!)
            .let {
                if (it) makeOkResult()
                else ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                    apiName,
                    String.format("remove storage fail, key == %s", paramParser.key),
                    0
                ).build()
            }
        return callbackData
    }

    /**
     * A missing key gives missingParam, a non-string gives wrongParamType, and an empty string
     * gives invalidParam while key itself stays empty.
     */
    class KeyParamParser(invokeInfo: ApiInvokeInfo) {
        val key: String?
        var errorResult: ApiResult? = null

        init {
            val apiName = invokeInfo.apiName
            invokeInfo.getParam("key", String::class.java).let {
                if (it is String) {
                    key = it
                } else {
                    key = null
                    errorResult = if (it == null) {
                        ApiHandler2.ParamErrors.missingParam(apiName, "key")
                    } else {
                        ApiHandler2.ParamErrors.wrongParamType(apiName, "key", String::class.java.simpleName)
                    }
                }
            }
            key?.let {
                if (it == "") {
                    errorResult = ApiHandler2.ParamErrors.invalidParam(apiName, "key")
                }
            }
        }
    }
}
