package app.sandbox.api

import app.sandbox.api.core.runtime.invoke.entity.ApiInfoEntity
import app.sandbox.api.core.runtime.invoke.entity.ApiInvokeInfo

class DeviceInfoApiHandler(
    runtime: SandboxAppApiRuntime,
    info: ApiInfoEntity
) : DeviceInfoApiBase(runtime, info) {

    override fun handleInvoke(invokeInfo: ApiInvokeInfo) {
        sendCallbackWithData(
            ResultBuilder.create().apply {
                // Sends only the value of the device info; this handler has no failure path of its
                // own.
                setInfo(runtime().getHandler(DeviceInfoService::class.java).getInfo().value)
            }.build()
        )
    }

}
