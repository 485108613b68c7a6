/*
 * Handles an API call by first asking the host's device info service for data, then publishing the
 * start result once that service reports ready.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class CallbackApi constructor(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) : AbstractHostComponent(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val service = getHost().getService(DeviceInfoService::class.java)
        service.requestDeviceInfo(object : DeviceInfoService.Listener {
            override fun onReady() {
                // Nothing is published until onReady fires, so if the service never calls back,
                // the API call gets no result.
                publishCallback(getStartResult())
            }

        })
    }
}
