package app.sandbox.api

import app.api.invoke.ApiCallbackData
import app.api.invoke.ApiInfoEntity
import app.api.invoke.ApiInvokeInfo
import org.json.JSONException

abstract class RemoveStorageApi(runtime: AppApiRuntime?, apiInfoEntity: ApiInfoEntity?) :
    BaseCallbackApi(runtime, apiInfoEntity) {

    @Throws(JSONException::class)
    final override fun removeStorage(invokeInfo: ApiInvokeInfo): ApiCallbackData {
        // Parameter errors return before storage is touched, so key is non-null and non-empty
        // below.
        val paramParser = KeyParamParser(invokeInfo)
        paramParser.errorResult?.let {
            return it
        }
        val callbackData = host().getService(StorageService::class.java).removeKey(paramParser.key!!)
            .let {
                // A false result from removeKey becomes an error with code 0 that names the key.
                if (it) buildSuccess()
                else ApiCallbackData.ApiErrorFactory.instance.createError(
                    this.name,
                    String.format("remove storage fail, key == %s", paramParser.key),
                    0
                ).build()
            }
        return callbackData
    }

    class KeyParamParser(invokeInfo: ApiInvokeInfo) {
        val key: String?
        var errorResult: ApiCallbackData? = null

        /**
         * A null param is reported as missing and a non-String param as a type error. In both
         * cases key stays null.
         */
        init {
            val apiName = invokeInfo.apiName
            invokeInfo.getParam("key", String::class.java).let {
                if (it is String) {
                    key = it
                } else {
                    key = null
                    errorResult = if (it == null) {
                        ParamErrors.Factory.missing(apiName, "key")
                    } else {
                        ParamErrors.Factory.typeError(apiName, "key", String::class.java.simpleName)
                    }
                }
            }
            // An empty string passes the type check, so it is rejected here. key is still set, but
            // errorResult takes precedence.
            key?.let {
                if (it == "") {
                    errorResult = ParamErrors.Factory.empty(apiName, "key")
                }
            }
        }
    }
}
