package app.sandbox.api

import app.sandbox.api.info.ApiInfoEntity
import app.sandbox.api.info.ApiInvokeInfo

class SandboxInvokeApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : SandboxBaseApi(sandboxAppApiRuntime, apiInfoEntity) {
    /**
     * invoke returns at once; device info is sent only later, when the service calls onReady.
     */
    override fun invoke(apiInvokeInfo: ApiInvokeInfo) {
        val service: DeviceInfoService = getHostProvider().getService(DeviceInfoService::class.java)
        service.requestDeviceInfo(object : DeviceInfoService.Listener {
            override fun onReady() {
                sendDeviceInfo()

            }

        })
    }

}
