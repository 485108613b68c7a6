package app.core.base.location

import android.content.ActivityNotFoundException
import android.content.Intent
import android.location.Geocoder
import android.net.Uri
import app.host.HostProvider
import app.sandbox.api.AbstractRequestHandler2
import app.sandbox.api.ApiCallback
import app.sandbox.api.OperateResult
import app.sandbox.api.PoiInfo
import app.sandbox.api.RequestPayload
import app.sandbox.api.ResultCallback4
import app.sandbox.api.ResultType
import java.io.IOException

/**
 * The location service: shows a place in the phone's map app (there is no map view in the
 * runtime) and finds the city and address of coordinates with the phone's Geocoder.
 */
class LocationServiceHolder(context: HostProvider) : AbstractRequestHandler2(context) {

    override fun openInnerMap(poiInfo: PoiInfo, callback: ApiCallback) {
        val place = "${poiInfo.latitude},${poiInfo.longitude}"
        val uri = Uri.parse("geo:$place?z=${poiInfo.scale}&q=$place(${Uri.encode(poiInfo.name)})")
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(Intent.EXTRA_TEXT, poiInfo.address).putExtra(Intent.EXTRA_REFERRER_NAME, poiInfo.refererInfo)
        try {
            host.getContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            return callback.onResult(OperateResult(ResultType.ERROR_FEATURE_NOT_SUPPORTED, "no map app"))
        }
        callback.onSuccess()
    }

    override fun dispatch(param: RequestPayload, callback: ResultCallback4<RequestPayload>) {
        if (!Geocoder.isPresent()) {
            return callback.onFailure(OperateResult(ResultType.ERROR_FEATURE_NOT_SUPPORTED, "no geocoder"))
        }
        val found = try {
            @Suppress("DEPRECATION")
            Geocoder(host.getContext()).getFromLocation(param.latitude!!, param.longitude!!, 1)?.firstOrNull()
        } catch (e: IOException) {
            return callback.onFailure(OperateResult(ResultType.ERROR_INTERNAL_ERROR, e.message, e))
        } ?: return callback.onFailure(OperateResult(ResultType.ERROR_INTERNAL_ERROR, "no address found"))
        callback.onSuccess(RequestPayload(param.latitude, param.longitude, found.locality, found.getAddressLine(0)))
    }
}
