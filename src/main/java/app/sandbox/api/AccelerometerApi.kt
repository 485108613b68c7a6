/*
 * Handles the accelerometer toggle: when enabled it sets a sensitivity from the interval,
 * registers a listener that forwards each reading as an onAccelerometerChange event, and answers
 * the call with an empty success or error 21100; when disabled it removes the listener.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Starts or stops accelerometer updates depending on the enable flag
 */
class AccelerometerApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity,
) : TimedApi(sandboxAppApiRuntime, apiInfoEntity) {

    override fun execute(paramParser: TimedApi.TimedParams, apiInvokeInfo: ApiInvokeInfo) {
        val sensorController = apiRuntime.getService(SensorService::class.java).sensorController()
        if (paramParser.enable) {
            val interval = paramParser.interval
            // Maps the interval name to a sensitivity value: "ui" gives 60, "game" gives 20, and
            // any other value falls back to 200.
            val sensitivity: Int = when (interval) {
                "ui" -> 60
                "game" -> 20
                else -> 200
            }
            sensorController.setSensitivity(sensitivity)

            // A false return from registration makes the call fail with code 21100 instead of
            // replying empty.
            if (sensorController.addAccelerometerListener(object : SensorController.AccelerometerListener {
                    override fun onAngleChanged(x: Float, y: Float, z: Float) {
                        apiInvokeInfo.apiRuntime.dispatch(
                            ApiInvokeInfo.Builder.create(
                                apiRuntime,
                                "onAccelerometerChange",
                                DataStorageProvider(ApiContext().put("x", x).put("y", y).put("z", z))
                            ).build()
                        )
                    }

                })) {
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
        } else {
            // Stopping always replies with an empty success; no result from the removal is
            // checked.
            sensorController.removeAccelerometerListener()
            sendEmpty()
        }
    }

}
