/*
 * Answers a device-info call by reading DeviceInfoService's current info value and sending it back
 * in one ResultBuilder result.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class DeviceInfoApiHandler(
    runtime: SandboxAppApiRuntime,
    info: ApiInfoEntity
) : DeviceInfoApiBase(runtime, info) {

    override fun handleInvoke(invokeInfo: ApiInvokeInfo) {
        sendCallbackWithData(
            ResultBuilder.create().apply {
                setInfo(runtime().getService(DeviceInfoService::class.java).getInfo().value)
            }.build()
        )
    }

}
