/*
 * Starts or stops accelerometer updates, depending on the API name this handler was created for.
 * On "startAccelerometer" it turns the requested interval into a sensitivity value and registers a
 * listener that sends each x/y/z reading to the runtime as an "onAccelerometerChange" event. The
 * call then resolves empty, or with error 21100 if the listener cannot be added.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class AccelerometerApi2(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : TimedApi(
sandboxAppApiRuntime, apiInfoEntity) {

    override fun execute(paramParser: TimedApi.TimedParams, apiInvokeInfo: ApiInvokeInfo) {
        val sensorController = apiRuntime.getService(SensorService::class.java).sensorController()
        if (TextUtils.equals(apiName, "startAccelerometer")) {
            // Interval names map to sensitivity values: "ui" gives 60, "game" gives 20, and any
            // other value gives 200, including null.
            val interval =
                    when(paramParser.interval) {
                        "ui" -> 60
                        "game" -> 20
                        else -> 200
                    }
            // Sensitivity is applied before registration, so it stays set even when adding the
            // listener below fails.
            sensorController.setSensitivity(interval)
            if (sensorController.addAccelerometerListener(object : SensorController.AccelerometerListener {
                        override fun onAngleChanged(x: Float, y: Float, z: Float) {
                            val accelerometerEntity = DataStorageProvider(ApiContext().put("x", x).put("y", y).put("z", z))

                            val info = ApiInvokeInfo.Builder.create(apiRuntime, "onAccelerometerChange", accelerometerEntity).build()
                            // The event info is built with this handler's apiRuntime but
                            // dispatched through the runtime carried by the original invocation.
                            apiInvokeInfo.apiRuntime.dispatch(info)
                        }
                    })) {
                sendEmpty()
            } else {
                publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory
                        .createError(apiName, java.lang.String.format("sensor disable"), 21100).build())
            }
        } else {
            // No listener is added on this path. It removes the listener and resolves empty.
            sensorController.removeAccelerometerListener()
            sendEmpty()
        }
    }
}
