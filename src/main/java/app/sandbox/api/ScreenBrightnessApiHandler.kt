/*
 * Returns the screen brightness from DeviceInfoService as a float value in an OK result, or a
 * failure result with a message when the service's brightness is null.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class ScreenBrightnessApiHandler(
    runtime: SandboxAppApiRuntime, info: ApiInfoEntity
) : FloatValueApiBase(runtime, info) {
    override fun invokeApi(invokeInfo: ApiInvokeInfo): ApiResult {
        var brightness = apiRuntime.getService(DeviceInfoService::class.java)
            .brightness?.let {
                makeOkResult(
                    ValueParams.create().apply { setValue(it.toFloat()) }.toData()
                )
            }

        return brightness ?: failResult("Failed to get screen brightness.")
    }
}
