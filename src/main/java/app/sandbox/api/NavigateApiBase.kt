package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of the page-route APIs that take a page url: it reads "url" and hands it on, or answers
 * that it is missing.
 */
abstract class NavigateApiBase(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    inner class UrlParams(apiInvokeInfo: ApiInvokeInfo) {
        val url: String = apiInvokeInfo.getParam("url", String::class.java) as? String ?: ""
        val result: ApiResult? = if (url.isEmpty()) ParamErrors.missingParam(apiName, "url") else null
    }

    abstract fun handleWithParams(paramParser: UrlParams, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val params = UrlParams(apiInvokeInfo)
        params.result?.let { return publishCallback(it) }
        handleWithParams(params, apiInvokeInfo)
    }
}
