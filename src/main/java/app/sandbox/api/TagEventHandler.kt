/*
 * Forwards a tagged event to SocketEventApi. TagEventParser requires a String tag and takes an
 * optional JSONObject as data. handleApi publishes the parser's error when there is one; otherwise
 * it sends the event with a false flag and replies with an empty success.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONException
import org.json.JSONObject

abstract class TagEventHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {
    class TagEventParser(apiInvokeInfo: ApiInvokeInfo) {
        var tag: String? = null
            private set
        var data: JSONObject? = null
            private set
        var result: ApiResult? = null

        init {
            val apiName = apiInvokeInfo.apiName
            val paramTag = apiInvokeInfo.getParam("tag", String::class.java)
            // A missing tag and a tag of the wrong type give different error results; data never
            // produces an error and is simply null when absent or not a JSONObject.
            if (paramTag is String) {
                tag = paramTag as String
            } else if (paramTag == null) {
                result = ParamErrors.missingParam(apiName, "tag")
            } else {
                result = ParamErrors.wrongParamType(apiName, "tag", "String")
            }
            val paramData = apiInvokeInfo.getParam("data", JSONObject::class.java)
            data = if (paramData is JSONObject) paramData as JSONObject? else null
        }
    }

    @Throws(JSONException::class)
    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val parser = TagEventParser(apiInvokeInfo)
        if (parser.result != null) {
            publishCallback(parser.result!!)
            return
        }
        val bridge = this
        bridge.apiRuntime.getService(SocketEventApi::class.java)
            .handleEvent(SocketEventApi.EventData(parser.tag!!, parser.data, false))
        bridge.sendEmpty()
    }
}
