package app.sandbox.api

import app.sandbox.api.core.runtime.invoke.entity.ApiInfoEntity
import app.sandbox.api.core.runtime.invoke.entity.ApiInvokeInfo
import app.api.info.ApiResult

class WifiInfoApiHandler(
    runtime: SandboxAppApiRuntime, info: ApiInfoEntity
) : WifiInfoApiBase(runtime, info) {
    override fun handleInvoke(invokeInfo: ApiInvokeInfo) {
        val wifiStatus = runtime().getHandler(SensorService::class.java).wifiStatus
        // Wi-Fi must be on before the info is read. Each failed check publishes its own code and
        // returns, so no data callback follows.
        if (!wifiStatus.isEnabled) {
            publishCallback(
                ApiResult.Builder.createFail(apiName(), "wifi not turned on", 21100).build()
            )
            return
        }
        val info = wifiStatus.getInfo()
        if (!info.isValid) {
            publishCallback(
                ApiResult.Builder.createFail(apiName(), "invalid SSID", 21101).build()
            )
            return
        }
        sendCallbackWithData(ResultBuilder.create().apply {
            setSsid(info.ssid)
            setBssid(info.bssid)
            setIp(info.ip)
            setMac(info.mac)
        }.build())
    }
}
