package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONArray

/**
 * Base of the API that answers the running page's session fields: the subclass reads them,
 * RequestBuilder shapes them; ParamParser reads whether the call asks for the session.
 */
abstract class ParamRequestHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    SyncApiHandler(apiRuntime, apiInfoEntity) {

    abstract fun buildRequest(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult =
        buildRequest(ParamParser(apiInvokeInfo), apiInvokeInfo)

    fun getRuntime(): AdHost = apiRuntime

    fun toCallbackData(data: ApiContext): ApiResult = makeOkResult(data)

    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        /** False when needSession is missing or not a Boolean. */
        val needSession: Boolean =
            apiInvokeInfo.getParam("needSession", Boolean::class.javaObjectType) as? Boolean ?: false
    }

    class RequestBuilder private constructor() {
        private val data = ApiContext()

        fun setPageTitle(pageTitle: String?) = apply { data.put("pageTitle", pageTitle) }
        fun setAppId(appId: String?) = apply { data.put("appId", appId) }
        fun setUrl(url: String?) = apply { data.put("url", url) }
        fun setExtraList(extraList: JSONArray?) = apply { data.put("extraList", extraList) }
        fun setItemList(itemList: JSONArray?) = apply { data.put("itemList", itemList) }
        fun setStatusCode(statusCode: Int) = apply { data.put("statusCode", statusCode) }
        fun setVersion(version: Int) = apply { data.put("version", version) }
        fun setType(type: Int) = apply { data.put("type", type) }
        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create() = RequestBuilder()
        }
    }
}
