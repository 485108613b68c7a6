package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.host.HostProvider

/**
 * Base of the system info API: the handler asks the device info service for the info, and sends
 * it once the service has it ready.
 */
abstract class SandboxBaseApi(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    fun getHostProvider(): HostProvider = apiRuntime.getEnvironment()

    /** Answers with the system info that the host's device info service builds. */
    fun sendDeviceInfo() {
        val service = getHostProvider().getService(DeviceInfoService::class.java) as SystemInfoProvider
        sendCallbackWithData(ApiContext(service.buildJson(getHostProvider().context)))
    }
}
