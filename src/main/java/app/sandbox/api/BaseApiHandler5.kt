/*
 * handleApi parses the call with ParamParser. If url is missing or not a String, it publishes that
 * error and stops; otherwise handle gets the parser. method, body and header never produce an
 * error: a value of the wrong type reads as absent, so body and header become null and method
 * becomes "GET".
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONObject

/**
 * Base of a handler that sends one HTTP request the mini-app describes: its url (required), method
 * ("GET" when absent), body and header.
 */
abstract class BaseApiHandler5(runtime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(runtime, apiInfoEntity) {

    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        var error: ApiResult? = null
        val url: String?
        val method: String
        val body: String?
        val header: JSONObject?

        init {
            val apiName = apiInvokeInfo.apiName
            val urlParam = apiInvokeInfo.getParam("url", String::class.java)
            url = urlParam as? String
            // A null urlParam means the url is missing; any other non-String value means it has
            // the wrong type.
            if (url == null) {
                error = if (urlParam == null) ParamErrors.missingParam(apiName, "url")
                else ParamErrors.wrongParamType(apiName, "url", "String")
            }
            // Any non-String method value also falls back to "GET", not only an absent one.
            method = apiInvokeInfo.getParam("method", String::class.java) as? String ?: "GET"
            body = apiInvokeInfo.getParam("body", String::class.java) as? String
            header = apiInvokeInfo.getParam("header", JSONObject::class.java) as? JSONObject
        }
    }

    abstract fun handle(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser = ParamParser(apiInvokeInfo)
        val error = paramParser.error
        if (error != null) {
            publishCallback(error)
            return
        }
        handle(paramParser, apiInvokeInfo)
    }
}
