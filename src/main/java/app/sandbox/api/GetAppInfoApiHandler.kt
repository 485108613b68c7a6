/*
 * Answers the app info call synchronously from SandboxServiceBase: when the service has an app id,
 * its page title, extras, items, status code, app key and type are packed into an ok result;
 * without an app id it returns error 21100, "no valid appInfo".
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class GetAppInfoApiHandler(
  sandboxAppApiRuntime: AdHost,
  apiInfoEntity: ApiInfoEntity
) : GetAppInfo(sandboxAppApiRuntime, apiInfoEntity) {
    public override fun buildAppInfo(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val service = apiRuntime.getService(SandboxServiceBase::class.java)
        val appId = service.getAppId()
        if (appId != null) {
            var session: String? = null
            // The session field is filled from the service's getUrl only when the caller asked for
            // needSession; otherwise it is set to null.
            if (paramParser.needSession) {
                session = service.getUrl()
            }
            val infoBuilder = AppInfoBuilder.create()
            infoBuilder.setPageTitle(service.getPageTitle())
            infoBuilder.setAppId(appId)
            infoBuilder.setSession(session)
            infoBuilder.setExtraList(service.getExtraList())
            infoBuilder.setItemList(service.getItemList())
            infoBuilder.setStatusCode(service.getStatusCode())
            infoBuilder.setAppKey(service.appInfo.appKey)
            infoBuilder.setType(service.appInfo.type)
            return makeOkResult(infoBuilder.build())
        } else return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
          apiName,
            String.format("no valid appInfo"),
            21100
        ).build()
    }
}
