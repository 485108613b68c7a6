package app.sandbox.api

import app.sandbox.api.framework.sandbox.api.entity.info.ApiCallbackData
import app.sandbox.api.framework.sandbox.api.entity.info.ApiInfoEntity
import app.sandbox.api.framework.sandbox.api.entity.info.ApiInvokeInfo

class SessionParamApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : ParamRequestHandler(sandboxAppApiRuntime, apiInfoEntity) {

    /**
     * Every field except the URL is copied from the sandbox service as it stands.
     */
    override fun buildRequest(paramParser: ParamRequestHandler.ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiCallbackData {
        val service = getRuntime().getService(SandboxServiceBase::class.java)
        // The service URL is returned only when the parsed parameters ask for a session. Otherwise
        // the response carries a null URL.
        val url = if (paramParser.needSession) service.url else null
        val response = ParamRequestHandler.RequestBuilder.create().apply {
            setPageTitle(service.pageTitle)
            setAppId(service.appId)
            setUrl(url)
            setExtraList(service.extraList)
            setItemList(service.itemList)
            setStatusCode(service.statusCode)
            setVersion(service.appInfo.entity.version)
            setType(service.appInfo.entity.type)
        }.build()
        return toCallbackData(response)
    }
}
