/*
 * Answers the device-info API call with values fetched from the runtime on each invoke: host id
 * and versions from the ContextModule host config, network type and name from AppInfo2, and the
 * device score and OS fields from DeviceInfoService.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class DeviceInfoApi(apiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    BaseDeviceInfoApi(apiRuntime, apiInfoEntity) {

    override fun handleInvoke(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val contextModule: ContextModule = runtime.getService(ContextModule::class.java)
        val faceService: DeviceInfoService = runtime.getService(DeviceInfoService::class.java)
        val hostConfig: HostConfig = contextModule.getHostConfig()
        val appInfo: AppInfo2 = AppInfo2.of(runtime, faceService.getDeviceInfo())
        val deviceInfo: DeviceInfo2 = faceService.getDeviceInfo()
        val performanceInfo: DeviceInfoProvider = faceService.getInfoProvider()

        val builder = Builder.create().apply {
            appId = hostConfig.appId
            appVersion = hostConfig.appVersion
            sdkVersion = hostConfig.sdkVersion
            libVersion = hostConfig.libVersion
            networkType = appInfo.networkType
            networkName = appInfo.networkName
            deviceScore = performanceInfo.deviceScore
            osVersion = deviceInfo.osVersion
            // A null extraInfo is sent as an empty string, so this field always holds a string.
            extraInfo = appInfo.extraInfo ?: ""
            osName = deviceInfo.osName
        }.build()

        return buildResult(builder)
    }
}
