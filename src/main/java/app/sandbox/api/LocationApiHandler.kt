/*
 * Handles a location call by passing the parsed latitude and longitude in a RequestPayload to the
 * AbstractRequestHandler2 service. Its listener turns the returned payload into a callback with
 * city, address and coordinates.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class LocationApiHandler(
    runtime: SandboxAppApiRuntime, info: ApiInfoEntity
) : LocationApiBase(runtime, info) {
    override fun handleWithParams(ps: LocationParams, invokeInfo: ApiInvokeInfo) {
        runtime().getService(AbstractRequestHandler2::class.java)
            .dispatch(RequestPayload(ps.latitude, ps.longitude, null, null), object :
                ApiOperateResultListener<RequestPayload>(this@LocationApiHandler) {
                override fun onSuccess(result: Any?) {
                    with(result as RequestPayload) {
                        sendCallbackWithData(
                            CallbackParamBuilder.create().run {
                                // A missing city or address becomes an empty string, while
                                // latitude and longitude are asserted non-null and throw if
                                // absent.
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
