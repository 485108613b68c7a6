package app.sandbox.api

import app.base.log.Logger2
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * handleApi is final, so subclasses cannot change how parameters are parsed or dispatched.
 */
abstract class AdTrackUrlsApiHandler(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(sandboxAppApiRuntime, apiInfoEntity) {
    public final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser: ParamParser = ParamParser(apiInvokeInfo)
        val error = paramParser.error
        if (error != null) {
            publishCallback(error)
            return
        }
        // Every concrete subclass must be a AdTrackUrlsApi, or this cast throws
        // ClassCastException.
        val handler = this as AdTrackUrlsApi
        val urlList: MutableList<String> = ArrayList()
        // A missing or non-array urls parameter leaves the list empty, and it is still passed to
        // sendUrls.
        if (paramParser.urls != null) {
            for (i in 0 until paramParser.urls.length()) {
                try {
                    urlList.add(paramParser.urls.getString(i))
                } catch (e: JSONException) {
                    // An entry getString rejects is logged and skipped, so the list can be shorter
                    // than the input.
                    Logger2.error(TAG, e)
                }
            }
        }
        // params must be present as a JSON object, or a parameter error is published. A false
        // result from sendUrls publishes the default result instead of an empty success.
        val params = paramParser.params
        if (params == null) {
            publishCallback(ParamErrors.missingParam(apiName, "params"))
            return
        }
        if (handler.apiRuntime.getService(ProxyApi::class.java)
                        .sendUrls(urlList, params)) {
            handler.sendEmpty()
        } else {
            handler.publishCallback(handler.buildDefaultResult())
        }
    }

    /** The answer of a failure that names no reason. */
    fun buildDefaultResult(): ApiResult =
        ApiResult.ApiResultBuilder.ApiErrorFactory.createCommonFailApiResult(apiName).build()

    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        val urls: JSONArray?
        val params: JSONObject?

        var error: ApiResult? = null

        init {
            apiInvokeInfo.apiName
            val param1 = apiInvokeInfo.getParam("urls", JSONArray::class.java)
            // A value of any other type is treated as absent.
            urls = if (param1 is JSONArray) param1 as JSONArray? else null
            val param2 = apiInvokeInfo.getParam("params", JSONObject::class.java)
            params = if (param2 is JSONObject) param2 as JSONObject? else null
        }
    }

    companion object {
        private val TAG = "AdTrackUrlsApiHandler"
    }
}
