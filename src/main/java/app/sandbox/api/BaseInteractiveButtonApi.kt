package app.sandbox.api

import android.content.Context
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * Base of createInteractiveButton: it reads the button's kind (type), its content (contentType
 * "image" with imageUrl, else text), its style, its extras and, for a more-games button, the
 * games it may open (appLaunchOptions), and answers what onHandleApi makes of them.
 */
abstract class BaseInteractiveButtonApi(runtime: AdHost, apiInfo: ApiInfoEntity) : SyncApiHandler(runtime, apiInfo) {
    /** The host's context. */
    val context: Context
        get() = apiRuntime.environment.context

    inner class Input(info: ApiInvokeInfo) {
        val type: String? = info.getParam("type", String::class.java) as? String
        val contentType: String? = info.getParam("contentType", String::class.java) as? String
        val imageUrl: String? = info.getParam("imageUrl", String::class.java) as? String
        val text: String? = info.getParam("text", String::class.java) as? String
        val style: JSONObject? = info.getParam("style", JSONObject::class.java) as? JSONObject
        val extras: JSONObject? = info.getParam("extras", JSONObject::class.java) as? JSONObject
        val appLaunchOptions: JSONArray? = info.getParam("appLaunchOptions", JSONArray::class.java) as? JSONArray
    }

    /** The answer's data: the new button's id. */
    class ResultBuilder {
        private val data = ApiContext()

        fun buttonId(buttonId: String): ResultBuilder = apply { data.put("buttonId", buttonId) }

        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create(): ResultBuilder = ResultBuilder()
        }
    }

    fun buildOkResult(): ApiResult = makeOkResult()

    fun buildResult(data: ApiContext): ApiResult = makeOkResult(data)

    abstract fun onHandleApi(input: Input, apiInvokeInfo: ApiInvokeInfo): ApiResult

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult = onHandleApi(Input(apiInvokeInfo), apiInvokeInfo)
}
