/*
 * Opens the inner map at a location given by the caller. Latitude must lie in [-90, 90] and
 * longitude in [-180, 180]; otherwise the call publishes error 20000 and stops. Valid input is
 * packed into a PoiInfo and passed to the AbstractRequestHandler2 service. That service reports
 * back through an ApiOperateResultHandler, whose onSuccess sends an empty reply.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class OpenLocationHandler(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) :
    LocationRequestHandler(sandboxAppApiRuntime, apiInfoEntity) {
    override fun onLocation(paramParser: LocationParams, apiInvokeInfo: ApiInvokeInfo) {
        // Negated range check so that NaN is rejected as well
        if (!(paramParser.latitude.toDouble() >= -90 && paramParser.latitude.toDouble() <= 90)) {
            publishCallback(
                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                    apiName,
                    String.format("invalid latitude"),
                    20000
                ).build()
            )
            return
        }
        // Same check as for latitude; for example a longitude of 200 publishes "invalid
        // longitude".
        if (!(paramParser.longitude.toDouble() >= -180 && paramParser.longitude.toDouble() <= 180)) {
            publishCallback(
                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                    apiName,
                    String.format("invalid longitude"),
                    20000
                ).build()
            )
            return
        }
        val locationService =
            apiRuntime.getService(AbstractRequestHandler2::class.java)
        val callback: ApiCallback = object : ApiOperateResultHandler(this@OpenLocationHandler) {
            override fun onSuccess() {
                sendEmpty()
            }
        }
        // A missing name or address becomes an empty string. Scale falls back to 18 whenever the
        // parsed value is not an Int; for example a Double 15.0 or a null both give 18. The
        // invocation's parameter context goes along as refererInfo.
        locationService.openInnerMap(
            PoiInfo(name = paramParser.name.orEmpty(),
                address = paramParser.address.orEmpty(),
                latitude = paramParser.latitude.toDouble(),
                longitude = paramParser.longitude.toDouble(),
                scale = paramParser.scale as? Int?:18,
                refererInfo = apiInvokeInfo.getParamContext().toString()),
            callback)
    }
}
