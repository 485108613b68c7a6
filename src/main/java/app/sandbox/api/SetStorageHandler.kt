/*
 * Implements a synchronous set-storage API. The inner ParamParser reads key, data and an optional
 * dataType from the invocation and records an error when a check fails. invokeApi returns that
 * error, or otherwise writes the pair through StorageService. Because invokeApi is final,
 * subclasses cannot change this order.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

abstract class SetStorageHandler(context: SandboxAppApiRuntime, entity: ApiInfoEntity) : SyncApiHandler(context, entity) {
    inner class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        val key: String?
        val data: String?
        val dataType: String?
        var error: ApiResult? = null

        /**
         * Checks run in the order key type, empty key, then data, and each failing check
         * overwrites error, so the last failure wins. For example, an empty key together with a
         * missing data param reports the missing data.
         */
        init {
            val apiName = apiInvokeInfo.apiName

            val keyObj = apiInvokeInfo.getParam("key", String::class.java)
            if (keyObj is String) {
                key = keyObj
            } else {
                key = null
                error = if (keyObj == null) ParamErrors.missingParam(apiName, "key") else ParamErrors.wrongParamType(apiName, "key", "String")
            }
            if (key != null && key == "") {
                error = ParamErrors.invalidParam(apiName, "key")
            }

            val dataObj = apiInvokeInfo.getParam("data", String::class.java)
            if (dataObj is String) {
                data = dataObj
            } else {
                data = null
                error = if (dataObj == null) ParamErrors.missingParam(apiName, "data") else ParamErrors.wrongParamType(apiName, "data", "String")
            }

            val typeObj = apiInvokeInfo.getParam("dataType", String::class.java)
            // dataType is optional: absence or any non-String value becomes null without setting
            // an error.
            dataType = if (typeObj is String) typeObj else null
        }
    }

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val paramParser = ParamParser(apiInvokeInfo)
        val error = paramParser.error
        if (error != null) {
            return error
        }

        val key = paramParser.key
        val data = paramParser.data
        val storageService = apiRuntime.getService(StorageService::class.java)

        // The !! operators cannot throw here, because a null key or null data always set a
        // non-null error above.
        return if (storageService.putValue(key!!, data!!, paramParser.dataType)) {
            makeOkResult()
        } else {
            val failMsg = java.lang.String.format("set storage fail, key == %s", key)
            // A false return from putValue becomes an error with code 0 that names the key.
            ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, failMsg, 0).build()
        }
    }
}
