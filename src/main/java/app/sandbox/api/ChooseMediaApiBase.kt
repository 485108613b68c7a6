package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONArray

/**
 * Base of chooseVideo: handleParams gets the call with its sourceType (camera, album) and
 * maxDuration (s); the handler answers the chosen video through CallbackParamBuilder.
 */
abstract class ChooseMediaApiBase(runtime: AdHost, apiInfoEntity: ApiInfoEntity) :
    ApiResponder(runtime, apiInfoEntity), ChooseVideoOwner {

    val runtime: AdHost
        get() = apiRuntime

    override val outer: AsyncApiHandler
        get() = this

    abstract fun handleParams(paramParser: ChooseMediaParams, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = handleParams(ChooseMediaParams(apiInvokeInfo), apiInvokeInfo)

    /** The chosen file can't be read. */
    fun sendFailure() = publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.createCommonFailApiResult(apiName).build())

    class ChooseMediaParams(apiInvokeInfo: ApiInvokeInfo) {
        val sourceTypes = apiInvokeInfo.getParam("sourceType", JSONArray::class.java) as? JSONArray
        val duration = apiInvokeInfo.getParam("maxDuration", Int::class.javaObjectType) as? Int
    }

    /** The chosen video: its path, size (bytes), width, height and duration (s). */
    class CallbackParamBuilder private constructor() {
        private val data = ApiContext()

        fun setPath(path: String) = apply { data.put("tempFilePath", path) }
        fun size(size: Long) = apply { data.put("size", size) }
        fun setWidth(width: Int) = apply { data.put("width", width) }
        fun setHeight(height: Int) = apply { data.put("height", height) }
        fun setDuration(duration: Int) = apply { data.put("duration", duration) }
        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create() = CallbackParamBuilder()
        }
    }
}
