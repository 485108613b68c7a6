package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of the storage API that one call of which sets, gets, removes, clears or describes the
 * storage, as its "operate" says.
 */
abstract class AbsStorageApiHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    SyncApiHandler(apiRuntime, apiInfoEntity) {

    /**
     * The call's parameters: "operate" is required, the others are read when they are Strings.
     */
    inner class ApiParam(apiInvokeInfo: ApiInvokeInfo) {
        val operate: String?
        val key: String?
        val data: String?
        val dataType: String?
        var error: ApiResult? = null

        init {
            val operateObj = apiInvokeInfo.getParam("operate", String::class.java)
            operate = operateObj as? String
            if (operate == null) {
                error = if (operateObj == null) ParamErrors.missingParam(apiName, "operate")
                else ParamErrors.wrongParamType(apiName, "operate", "String")
            }
            key = apiInvokeInfo.getParam("key", String::class.java) as? String
            data = apiInvokeInfo.getParam("data", String::class.java) as? String
            dataType = apiInvokeInfo.getParam("dataType", String::class.java) as? String
        }
    }

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val paramParser = ApiParam(apiInvokeInfo)
        return paramParser.error ?: handle(paramParser, apiInvokeInfo)
    }

    abstract fun handle(paramParser: ApiParam, apiInvokeInfo: ApiInvokeInfo): ApiResult

    /**
     * The data of an answer; only what is set goes in.
     */
    class ApiDataBuilder {
        private val data = ApiContext()

        fun setData(value: String?) = apply { data.put("data", value) }

        fun setDataType(value: String?) = apply { data.put("dataType", value) }

        fun setCurrentSize(value: Long) = apply { data.put("currentSize", value) }

        fun setLimitSize(value: Long) = apply { data.put("limitSize", value) }

        fun setKeys(value: org.json.JSONArray) = apply { data.put("keys", value) }

        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create() = ApiDataBuilder()
        }
    }
}
