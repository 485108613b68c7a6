package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class GetAppInfoApiHandler(
  sandboxAppApiRuntime: AdHost,
  apiInfoEntity: ApiInfoEntity
) : GetAppInfo(sandboxAppApiRuntime, apiInfoEntity) {
    /**
     * A null appId fails with 21100, and no other service field is read in that case.
     */
    public override fun buildAppInfo(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val service = getApiRuntime().getService(SandboxServiceBase::class.java)
        val appId = service.appId
        if (appId != null) {
            var session: String? = null
            // The session is filled only when the caller asks for it. Otherwise null goes to
            // setSession.
            if (paramParser.needSession) {
                session = service.url
            }
            val infoBuilder = AppInfoBuilder.create()
            infoBuilder.setPageTitle(service.pageTitle)
            infoBuilder.setAppId(appId)
            infoBuilder.setSession(session)
            infoBuilder.setExtraList(service.extraList)
            infoBuilder.setItemList(service.itemList)
            infoBuilder.setStatusCode(service.statusCode)
            // appKey and type come from service.appInfo.launchInfo, not from the service itself.
            infoBuilder.setAppKey(service.appInfo.launchInfo.appKey)
            infoBuilder.setType(service.appInfo.launchInfo.type)
            return makeOkResult(infoBuilder.build())
        } else return ApiResult.ApiResultBuilder.ApiErrorFactory.createFail(
          getApiName(),
            String.format("no valid appInfo"),
            21100
        ).build()
    }
}
