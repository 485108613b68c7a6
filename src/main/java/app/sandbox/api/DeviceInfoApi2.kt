/*
 * Answers the device-info API by reading user info from the ContextModule service and sending its
 * deviceId and brand back through the callback.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class DeviceInfoApi2 (sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity):
        BaseDeviceApi(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val userInfoService = apiRuntime.getService(ContextModule::class.java)
        val userInfo = userInfoService.getUserInfo2()

        val builder = BaseDeviceApi.DeviceInfoBuilder.create()
        builder.setDeviceId(userInfo.deviceId)
        builder.setBrand(userInfo.brand)

        // With no return value, the callback alone carries the result.
        sendCallbackWithData(builder.build())
    }
}
