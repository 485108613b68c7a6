/*
 * Asks the host's DeviceInfoService for the device info and answers through sendDeviceInfo once
 * the service reports it ready.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class GetSystemInfoApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : SandboxBaseApi(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val service: DeviceInfoService = getHostProvider().getService(DeviceInfoService::class.java)
        // Nothing is sent until the listener's onReady runs, so the caller waits on the service.
        service.requestDeviceInfo(object : DeviceInfoService.Listener {
            override fun onReady() {
                sendDeviceInfo()

            }

        })
    }

}
