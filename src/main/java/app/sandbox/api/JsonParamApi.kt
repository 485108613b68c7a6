package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONObject

/**
 * Base of the share APIs: it reads what is shared (title, description, image, page, channel and
 * its extra) and hands it on.
 */
abstract class JsonParamApi(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    inner class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        private val info = apiInvokeInfo
        val channel: String = string("channel") ?: ""
        val title: String? = string("title")
        val desc: String? = string("desc")
        val imageUrl: String? = string("imageUrl")
        val templateId: String? = string("templateId")
        val query: String? = string("query")
        val path: String? = string("path")
        val linkTitle: String? = string("linkTitle")
        val entryPath: String? = string("entryPath")
        val withShareTicket: Boolean = info.getParam("withShareTicket", Boolean::class.javaObjectType) as? Boolean ?: false
        val extra: JSONObject? = info.getParam("extra", JSONObject::class.java) as? JSONObject

        private fun string(key: String): String? = info.getParam(key, String::class.java) as? String
    }

    abstract fun handle(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        handle(ParamParser(apiInvokeInfo), apiInvokeInfo)
    }

    /** The answer when the app of the share channel is not on the phone. */
    fun app(): ApiResult = apiMessageError("app of the share channel not installed")
}
