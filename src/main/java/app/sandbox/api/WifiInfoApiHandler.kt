/*
 * Reports the connected Wi-Fi network. It fails with code 21100 when Wi-Fi is off and with 21101
 * when the connected info is not valid; otherwise it sends ssid, bssid, ip and mac in an
 * ApiContext.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class WifiInfoApiHandler(
    runtime: SandboxAppApiRuntime, info: ApiInfoEntity
) : AsyncApiHandler(runtime, info) {
    override fun handleApi(invokeInfo: ApiInvokeInfo) {
        val wifiStatus = apiRuntime.getService(SensorService::class.java).wifiService()
        if (!wifiStatus.isWifiEnabled()) {
            publishCallback(
                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, "wifi not turned on", 21100).build()
            )
            // Each error path returns right after publishing, so a call sends only one callback.
            return
        }
        val info = wifiStatus.getConnectedWifiInfo()
        if (!info.isValid) {
            publishCallback(
                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, "invalid SSID", 21101).build()
            )
            return
        }
        sendCallbackWithData(ApiContext().apply {
            put("ssid", info.ssid)
            put("bssid", info.bssid)
            put("ip", info.ip)
            put("mac", info.mac)
        })
    }
}
