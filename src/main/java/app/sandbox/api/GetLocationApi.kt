/*
 * Prepares a location callback that maps failure types to error codes and copies location fields
 * into a success reply. The locate step itself does not query a location service. It checks the
 * service type and then feeds the callback a result: an internal error when there is no current
 * activity, otherwise a feature-not-supported result. So the reply depends on how those results
 * are routed to onFail or onSuccess.
 */
package app.sandbox.api

import app.api.info.ApiResult.ApiResultBuilder as ApiCallbackData
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.lib.runtime.AppRuntime
import app.core.base.location.LocationServiceHolder
import java.util.Objects

class GetLocationApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : ApiParamBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun runLocate(
        paramParser: ApiParamBase.ParamParser,
        apiInvokeInfo: ApiInvokeInfo
    ) {
        val service = apiRuntime.getService(AbstractRequestHandler2::class.java)

        // Defaults to "wgs84" when the parser gives no type.
        val coorType: String = paramParser.type ?: "wgs84"
        val callback = object : GenericOperateHandler<LocationData, LocationData.LocateFailType>(this) {
            override fun onFail(failType: LocationData.LocateFailType, operateResult: Result<LocationData, LocationData.LocateFailType>) {
                // Chosen by ordinal: 0 carries the result's error message, or an empty string if
                // it has none, as 21302. 1 reports invalid coordinates as 21301. Other types use
                // the generic getLocation failure.
                when (failType.ordinal) {
                    0 -> publishCallback(ApiCallbackData.ApiErrorFactory.create(
                        apiName,
                        String.format("locate fail, %s", operateResult.errMsg ?: ""),
                        21302)
                        .build())
                    1 -> publishCallback(ApiCallbackData.ApiErrorFactory.create(
                        apiName,
                        String.format("invalid latitude and longitude"),
                        21301)
                        .build())
                    else -> {
                        failWithMethod("getLocation")
                    }
                }
            }

            override fun onSuccess(data: LocationData) {
                // Each field of LocationData is copied one to one into the callback parameters
                // before a single reply is sent.
                val result = ApiParamBase.CallbackParamBuilder.create()
                result.latitude(data.latitude)
                result.longitude(data.longitude)
                result.speed(data.speed)
                result.accuracy(data.accuracy)
                result.altitude(data.altitude)
                result.verticalAccuracy(data.verticalAccuracy)
                result.horizontalAccuracy(data.horizontalAccuracy)
                result.city(data.city)

                sendCallbackWithData(result.build())
            }
        }

        // Locating is not available here: report a missing activity or an unsupported feature
        Objects.requireNonNull(service as LocationServiceHolder)
        if (AppRuntime.getInst().getCurrentActivity() == null) {
            callback.onResult(Result.ofInternalError("activity is null"))
        } else {
            // ServiceHub is initialized with the application context only on this branch, just
            // before the unsupported result is delivered.
            ServiceHub.getInstance().initialize(AppRuntime.getInst().getApplicationContext())
            callback.onResult(Result.create(ResultType.ERROR_FEATURE_NOT_SUPPORTED))
        }
    }

}
