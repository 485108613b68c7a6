/*
 * Checks the coordinates before a subclass sees them: handleApi is final, so a subclass gets only
 * a LocationParams of two Doubles through handleWithParams and answers with what
 * CallbackParamBuilder builds. The checks run in order, latitude before longitude and missing
 * before mistyped, so a call reports only its first fault.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * Base of the handler that finds the city and address of coordinates: reads latitude and longitude
 * (numbers), answers a missing or mistyped one, else calls handleWithParams; CallbackParamBuilder
 * builds the answer.
 */
abstract class LocationApiBase(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {
    fun runtime(): AdHost = apiRuntime

    abstract fun handleWithParams(ps: LocationParams, invokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val latitude = apiInvokeInfo.getParam("latitude", Double::class.javaObjectType)
        val longitude = apiInvokeInfo.getParam("longitude", Double::class.javaObjectType)
        // Example: latitude 30.5 with no longitude passes both latitude checks and answers
        // missingParam for longitude, and handleWithParams is not called.
        when {
            latitude == null -> publishCallback(ParamErrors.missingParam(apiName, "latitude"))
            latitude !is Double -> publishCallback(ParamErrors.wrongParamType(apiName, "latitude", "Number"))
            longitude == null -> publishCallback(ParamErrors.missingParam(apiName, "longitude"))
            longitude !is Double -> publishCallback(ParamErrors.wrongParamType(apiName, "longitude", "Number"))
            else -> handleWithParams(LocationParams(latitude, longitude), apiInvokeInfo)
        }
    }

    class LocationParams(val latitude: Double, val longitude: Double)

    class CallbackParamBuilder private constructor() {
        private val data = ApiContext()

        fun setCity(city: String) = data.put("city", city)
        fun setAddress(address: String) = data.put("address", address)
        fun setLatitude(latitude: Double) = data.put("latitude", latitude)
        fun setLongitude(longitude: Double) = data.put("longitude", longitude)
        /**
         * build returns the builder's own ApiContext, so a setter called after build still changes
         * what build returned.
         */
        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create() = CallbackParamBuilder()
        }
    }
}
