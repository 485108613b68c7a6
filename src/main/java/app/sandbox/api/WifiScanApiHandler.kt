/*
 * Starts a Wi-Fi scan after checking, in order, that Wi-Fi and then GPS are enabled. Each failed
 * check publishes its own error message, with codes 21100 and 21101. A started scan is answered
 * with an empty success; a refused scan fails with a message. The scan itself runs in
 * SensorService's wifi service.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class WifiScanApiHandler(
    runtime: SandboxAppApiRuntime, info: ApiInfoEntity
) : AsyncApiHandler(runtime, info) {
    override fun handleApi(invokeInfo: ApiInvokeInfo) {
        with(apiRuntime.getService(SensorService::class.java)) {
            val wifi = wifiService()
            if (!wifi.isWifiEnabled()) {
                publishCallback(
                    ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, "wifi not turned on", 21100).build()
                )
                return
            }
            if (!isGpsEnabled()) {
                publishCallback(
                    ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, "gps not turned on", 21101).build()
                )
                return
            }

            if (wifi.startScan()) {
                sendEmpty()
            } else {
                failWithMessage("triggerWifiScan fail")
            }
        }
    }

}
