package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * Base of the API that reads the host's settings: SettingParams are the call's type and fields,
 * SettingResultBuilder shapes the answer.
 */
abstract class SettingApiBase(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    SyncApiHandler(apiRuntime, apiInfoEntity) {

    val runtime: AdHost
        get() = apiRuntime

    abstract fun handleParams(paramParser: SettingParams, apiInvokeInfo: ApiInvokeInfo): ApiResult

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult =
        handleParams(SettingParams(apiInvokeInfo), apiInvokeInfo)

    fun currentApiName(): String = apiName

    fun success(data: ApiContext): ApiResult = makeOkResult(data)

    class SettingParams(apiInvokeInfo: ApiInvokeInfo) {
        /** "sdk" for the SDK's own settings; empty when missing. */
        val type: String = apiInvokeInfo.getParam("type", String::class.java) as? String ?: ""

        /** The names of the fields asked for; empty when missing. */
        val fields: JSONArray = apiInvokeInfo.getParam("fields", JSONArray::class.java) as? JSONArray ?: JSONArray()
    }

    class SettingResultBuilder private constructor() {
        private val result = ApiContext()

        fun setSetting(setting: JSONObject) = apply { result.put("setting", setting) }

        fun build(): ApiContext = result

        companion object {
            @JvmStatic
            fun create() = SettingResultBuilder()
        }
    }
}
