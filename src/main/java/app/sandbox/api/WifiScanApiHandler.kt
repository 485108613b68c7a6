package app.sandbox.api

import app.sandbox.api.core.runtime.invoke.entity.ApiInfoEntity
import app.sandbox.api.core.runtime.invoke.entity.ApiInvokeInfo
import app.api.info.ApiResult

class WifiScanApiHandler(
    runtime: SandboxAppApiRuntime, info: ApiInfoEntity
) : WifiScanApiBase(runtime, info) {
    override fun handleInvoke(invokeInfo: ApiInvokeInfo) {
        with(runtime().getHandler(SensorService::class.java)) {
            val wifi = wifiStatus
            // Wi-Fi is checked before GPS; each failure publishes its code and returns without
            // starting a scan.
            if (!wifi.isEnabled) {
                publishCallback(
                    ApiResult.Builder.createFail(apiName(), "wifi not turned on", 21100).build()
                )
                return
            }
            if (!gpsStatus.isEnabled) {
                publishCallback(
                    ApiResult.Builder.createFail(apiName(), "gps not turned on", 21101).build()
                )
                return
            }

            // A false return from startScan reports failure; success sends an empty result, not
            // scan data.
            if (wifi.startScan()) {
                sendEmpty()
            } else {
                failWithMessage("triggerWifiScan fail")
            }
        }
    }

}
