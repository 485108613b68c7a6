/*
 * Answers a session-parameter API call by copying the page title, app id, extras, items, status
 * code and app version and type from the runtime's SandboxServiceBase into the built result.
 */
package app.sandbox.api

import app.api.info.ApiResult
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class SessionParamApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : ParamRequestHandler(sandboxAppApiRuntime, apiInfoEntity) {

    override fun buildRequest(paramParser: ParamRequestHandler.ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val service = getRuntime().getService(SandboxServiceBase::class.java)
        // The URL is included only when the parsed parameters ask for a session; otherwise null is
        // passed to setUrl.
        val url = if (paramParser.needSession) service.getUrl() else null
        val response = ParamRequestHandler.RequestBuilder.create().apply {
            setPageTitle(service.getPageTitle())
            setAppId(service.getAppId())
            setUrl(url)
            setExtraList(service.getExtraList())
            setItemList(service.getItemList())
            setStatusCode(service.getStatusCode())
            setVersion(service.appInfo.version)
            setType(service.appInfo.type)
        }.build()
        return toCallbackData(response)
    }
}
