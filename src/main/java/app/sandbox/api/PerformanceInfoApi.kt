/*
 * Answers the performance-info API call with one snapshot of OS, host, network, window and load
 * data, built from ContextModule, DeviceInfoService and AppInfo2 on each invoke. Two values are
 * normalised before the result is built: the OS version string, and the usage readings, where a
 * reading of exactly zero is reported as -1. Window metrics and the safe area come from the
 * provider's getSafeArea result. Both the safe area and the usage figures are nested in the result
 * as separate JSON objects.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.platform.data.json.JsonBuilder
import org.json.JSONObject

class PerformanceInfoApi(runtime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    BasePerformanceApi(runtime, apiInfoEntity) {

    override fun handleInvoke(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val contextModule: ContextModule = runtime.getService(ContextModule::class.java)
        val faceService: DeviceInfoService = runtime.getService(DeviceInfoService::class.java)
        val sandboxService: SandboxServiceBase = runtime.getService(SandboxServiceBase::class.java)
        val hostConfig: HostConfig = contextModule.getHostConfig()
        val appInfo: AppInfo2 = AppInfo2.of(runtime, faceService.getDeviceInfo())
        val deviceInfo: DeviceInfo2 = faceService.getDeviceInfo()
        val performanceInfo: DeviceInfoProvider = faceService.getInfoProvider()

        var osVersion: String? = deviceInfo.osVersion
        // A non-empty version is trimmed and, unless it already starts with android in any letter
        // case, gets the OS name and a space in front. For example, osName Android with version "
        // 13 " gives "Android 13", while " android 12" becomes "android 12". A null or empty
        // version passes through unchanged.
        if (!TextUtils.isEmpty(osVersion)) { // 需要单独处理
            val trim: String = osVersion!!.trim { it <= ' ' }
            osVersion = trim
            if (!trim.lowercase().startsWith("android")) {
                osVersion = deviceInfo.osName.toString() + " " + trim
            }
        }
        val windowInfo = performanceInfo.getSafeArea()
        val usage: Usage = performanceInfo.usage
        val safeArea = windowInfo.safeArea
        val usageJSONObjectBuild = JsonBuilder().apply {
            put("cpu", usage.cpu)
            put("gpu", usage.gpu)
            put("memory", usage.memory)
            put("overall", usage.overall)
        }

        // 没采集到就赋值-1
        if (usage.cpu == 0.0) {
            usageJSONObjectBuild.put(
                "cpu",
                -1
            )
        }
        if (usage.gpu == 0.0) {
            usageJSONObjectBuild.put(
                "gpu",
                -1
            )
        }
        if (usage.memory == 0.0) {
            usageJSONObjectBuild.put(
                "memory",
                -1
            )
        }
        if (usage.overall == 0.0) {
            usageJSONObjectBuild.put(
                "overall",
                -1
            )
        }

        val safeAreaObject: JSONObject = JsonBuilder().apply {
            put("left", safeArea.left)
            put("right", safeArea.right)
            put("top", safeArea.top)
            put("bottom", safeArea.bottom)
            put("width", safeArea.width)
            put("height", safeArea.height)
        }.build()

        val builder = Builder.create().apply {
            osVersion(osVersion)
            osName(deviceInfo.osName)
            brand(deviceInfo.brand)
            manufacturer(deviceInfo.manufacturer)
            appName(hostConfig.appName)
            versionCode(hostConfig.versionCode)
            networkType(appInfo.networkType)
            networkName(appInfo.networkName)
            statusBarHeight(performanceInfo.getStatusBarHeight())

            windowWidth(windowInfo.windowWidth)
            windowHeight(windowInfo.windowHeight)
            // pixelRatio and density are both set from windowInfo.density, so they always hold the
            // same value.
            pixelRatio(windowInfo.density)
            screenWidth(windowInfo.screenWidth)
            screenHeight(windowInfo.screenHeight)
            safeArea(safeAreaObject)
            density(windowInfo.density)
            fontScale(windowInfo.fontScale)

            fps(performanceInfo.fps)
            cpuCount(performanceInfo.cpuCount)
            memorySize(performanceInfo.memorySize)
            usage(usageJSONObjectBuild.build())
        }.build()

        return buildResult(builder)
    }
}
