package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class AccelerometerApi2(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : AccelerometerBase(
sandboxAppApiRuntime, apiInfoEntity) {

    override fun handle(paramParser: AccelerometerBase.AccelerometerParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val sensorController = getAppContext().getService(SensorService::class.java).getController()
        // Only startAccelerometer sets sensitivity and registers a listener. Every other API name
        // takes the else branch.
        if (TextUtils.equals(getApiName(), "startAccelerometer")) {
            // "ui" gives 60, "game" gives 20, and anything else, including null, gives 200.
            val interval =
                    when(paramParser.interval) {
                        "ui" -> 60
                        "game" -> 20
                        else -> 200
                    }
            sensorController.setSensitivity(interval)
            // A false return from addAngleListener is reported as "sensor disable" (21100) instead
            // of resolving.
            if (sensorController.addAngleListener(object : SensorController.AngleListener {
                        override fun onAngleChanged(x: Float, y: Float, z: Float) {
                            val accelerometerEntity =
                                    AccelerometerEntityBuilder.create().run {
                                        this.x(x)
                                        this.y(y)
                                        this.z(z)
                                        build()
                                    }

                            // Each reading is dispatched as an onAccelerometerChange event through
                            // the runtime of the invocation that started it.
                            val info = ApiInvokeInfo.Builder.create(getApiRuntime(), "onAccelerometerChange", accelerometerEntity).build()
                            apiInvokeInfo.getApiRuntime().dispatch(info)
                        }
                    })) {
                sendEmpty()
            } else {
                publishCallback(ApiResult.ApiResultBuilder
                        .create(getApiName(), java.lang.String.format("sensor disable"), 21100).build())
            }
        } else {
            // No listener is added on this path. It calls startTracking and resolves empty.
            sensorController.startTracking()
            sendEmpty()
        }
    }
}
