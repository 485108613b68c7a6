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
) : BaseSensorApi(sandboxAppApiRuntime, apiInfoEntity) {

    override fun invoke(apiInvokeInfo: ApiInvokeInfo) {
        val sensorController = hostProvider.getService(SensorService::class.java).controller

        if (TextUtils.equals(apiName, "startCompass")) {
            // A false return means the sensor is disabled, and the call then fails with error
            // 21100 instead of an empty success.
            if (sensorController.addFrameListener(object : SensorController.FrameListener {
                    override fun onFrame(direction: Float) {
                        // Each reading reaches the app as an onCompassChange event, not through
                        // this call's own callback.
                        apiInvokeInfo.apiRuntime.dispatch(
                            ApiInvokeInfo.Builder.create(
                                runtime,
                                "onCompassChange",
                                CompassEventBuilder.create().direction(direction).build()
                            ).build()
                        )
                    }
                })) {
                sendEmpty()
            } else {//sensor disabled
                publishCallback(
                    ApiResult.ApiResultBuilder.ApiErrorFactory.error(
                        apiName,
                        String.format("sensor disable"),
                        21100
                    ).build()
                )
            }
        } else {//stop compass updates
            sensorController.stopTracking()
            sendEmpty()
        }
    }

}
