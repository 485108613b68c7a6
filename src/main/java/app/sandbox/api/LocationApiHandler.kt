package app.sandbox.api

import app.sandbox.api.core.runtime.invoke.entity.ApiInfoEntity
import app.sandbox.api.core.runtime.invoke.entity.ApiInvokeInfo

class LocationApiHandler(
    runtime: SandboxAppApiRuntime, info: ApiInfoEntity
) : LocationApiBase(runtime, info) {
    override fun handleWithParams(ps: LocationParams, invokeInfo: ApiInvokeInfo) {
        // Only latitude and longitude are sent; the other two fields start null.
        runtime().getHandler(LocationRequestHandler::class.java)
            .dispatch(LocationRequest(ps.latitude, ps.longitude, null, null), object :
                ApiOperateResultListener<LocationRequest>(this@LocationApiHandler) {
                override fun onSuccess(result: Any) {
                    with(result as LocationRequest) {
                        sendCallbackWithData(
                            CallbackParamBuilder.create().run {
                                // A missing city or address becomes an empty string, while a
                                // missing coordinate throws on the non-null assertion.
                                setCity(city ?: "")
                                setAddress(address ?: "")
                                setLatitude(latitude!!)
                                setLongitude(longitude!!)
                                build()
                            }
                        )

                    }
                }
            })
    }
}
