/*
 * Answers the page info API by gathering host config, device details and user state from runtime
 * services into a data object and a user object, then responding with both plus the current page
 * path. Every value is read when the call is handled, so each response reflects the services'
 * state at that moment.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import java.util.Locale

class PageInfoApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
  AbstractPageInfoApi(sandboxAppApiRuntime, apiInfoEntity) {
  override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
    val appContextService = apiRuntime().getService(ContextModule::class.java)
    val deviceInfoProvider = apiRuntime().getService(DeviceInfoService::class.java)
    val deviceInfoService: NamedApi = (apiRuntime().getService(NamedApi::class.java))
    val baseContextService = apiRuntime().getService(SandboxServiceBase::class.java)
    val settingsFromSchemaService = apiRuntime().getService(ProxyApi::class.java)
    val data = ApiContext()
    val user = ApiContext()
    val settings = appContextService.getHostConfig()
    val deviceInfo = deviceInfoProvider.getDeviceInfo()
    val deviceInfoReader = deviceInfoProvider.getInfoProvider()
    val userInfo = appContextService.getUserInfo2()

    // page_type takes the ProxyApi service's logLevel, and net_type below takes the NamedApi
    // service's getApiName result.
    data.put("page_type", settingsFromSchemaService.logLevel)
    data.put("app_id", settings.appId)
    data.put("app_name", settings.appName)
    data.put("channel", settings.channel)
    data.put("app_version", settings.appVersion)
    data.put("version_code", settings.versionCode)
    data.put("device_type", deviceInfo.model)
    data.put("os_version", deviceInfo.osVersion)
    // Locale.ROOT keeps the lowercase form the same whatever the device locale is.
    data.put("os", deviceInfo.osName.lowercase(Locale.ROOT))
    data.put("m_app_id", baseContextService.getAppId())
    data.put("load_duration", baseContextService.getStartTime())
    data.put("net_type", deviceInfoService.getApiName())
    user.put("user_id", userInfo.userId)
    user.put("device_id", deviceInfoReader.deviceId)
    user.put("is_login", userInfo.isLogin)
    // The page is null when the runtime has no current page info.
    val result = AbstractPageInfoApi.Builder.create()
      .setPage(baseContextService.host.runtime.getPageInfo()?.path)
      .setData(data.toJson())
      .setUser(user.toJson())
      .build()
    respond(result)
  }
}
