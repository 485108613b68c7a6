/*
 * Toggles compass updates by API name: startCompass registers a listener that forwards each
 * direction frame as an onCompassChange event and replies empty, or fails with error 21100 if
 * registration returns false; any other name removes the listener and replies empty.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * @desc startCompass starts compass updates; any other api name stops them
 */
class StartCompassApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity,
) : AsyncApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val sensorController = apiRuntime.getService(SensorService::class.java).sensorController()

        // TextUtils.equals compares null-safely, so a null apiName takes the stop branch.
        if (TextUtils.equals(apiName, "startCompass")) {
            if (sensorController.addCompassListener(object : SensorController.CompassListener {
                    override fun onFrame(direction: Float) {
                        apiInvokeInfo.apiRuntime.dispatch(
                            ApiInvokeInfo.Builder.create(
                                apiRuntime,
                                "onCompassChange",
                                DataStorageProvider(ApiContext().put("direction", direction))
                            ).build()
                        )
                    }
                })) {
                // The empty reply acknowledges the call; direction values arrive only through
                // later onCompassChange events.
                sendEmpty()
            } else {//sensor disabled
                publishCallback(
                    ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                        apiName,
                        String.format("sensor disable"),
                        21100
                    ).build()
                )
            }
        } else {//stop compass updates
            // Stopping replies empty without checking the removal's outcome.
            sensorController.removeCompassListener()
            sendEmpty()
        }
    }

}
