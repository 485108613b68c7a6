/*
 * Answers a cloud storage fetch by attaching the device's position to it. It first checks that the
 * launch aid and the app id are present and that an activity is showing. It then reuses a cached
 * location younger than one day, or asks the location manager for a fresh one. The chosen location
 * is converted from WGS-84 to GCJ-02 and packed into GET parameters together with the ids, the
 * optional session and the URI-encoded key list. The request runs on the network executor, and
 * CloudStorageCallback relays its outcome to the caller's listener as a success, a custom error or
 * a native exception.
 */
package app.sandbox.api

import android.net.Uri
import android.text.TextUtils
import app.base.core.location.LocationInfo
import app.lib.runtime.AppRuntime
import app.logging.Logger2
import app.base.runtime.report.Reporter
import app.base.runtime.util.CoordUtil
import app.platform.data.json.JsonBuilder as ParamBuilder
import app.sandbox.api.ApiContext2 as AppContext
import app.sandbox.api.OpenDataUtil as OpenDataRequest
import org.json.JSONArray
import org.json.JSONObject
import kotlin.LazyThreadSafetyMode

/**
 * 通过实时定位获取当前所在位置信息，并拉取该所在位置的组件数据
 *
 */
class CloudStorageByLocationApi(context: AppContext) : BaseCloudStorageApi(context) {

    /**
     * Created once, on first use, under a lock, so concurrent fetches share one manager and its
     * cached location.
     */
    private val cloudStorage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        LocationManager("getCloudStorageByLocation")
    }

    override fun fetchCloudStorage(
        keyList: JSONArray,
        locationType: String,
        listener: ResultCallback3<JSONObject, ErrorCode>
    ) {
        val info = AppRuntime.getInst().launchInfo
        val aid = info?.aid
        val appId = appContext.runtime.appId
        val session = (appContext as AppContext).getService(SandboxServiceBase::class.java).session

        // Missing ids end the call before any location work is done; the aid!! and appId!! calls
        // further down rely on this check.
        if (TextUtils.isEmpty(aid) || TextUtils.isEmpty(appId)) {
            // 会话值不写入错误信息, 只标记是否存在
            val errMsg = String.format("session = %s aId = %s appId = %s", if (session == null) null else "***", aid, appId)
            Reporter.report("mp_start_error", ParamBuilder().apply { put("errCode", 2009) }
                .build(), null, ParamBuilder().apply { put("errMsg", errMsg) }.build())

            Logger2.d("OpenDataUtil", errMsg)

            // The listener receives the same text that was reported and logged, tagged
            // PRE_PARAM_ILLEGAL.
            listener.onResult(Result.ofCustomErrorInfo(ErrorCode.PRE_PARAM_ILLEGAL, errMsg))
            return
        }

        val context = AppRuntime.getInst().currentActivity
        // Without a current activity no location is read and no request is sent.
        if (context == null) {
            listener.onResult(Result.ofInternalError("activity is null"))
            return
        }
        val localLocation = cloudStorage.cachedLocation
        // A cached fix is reused only while it is under 86400000 ms (24 hours) old; for example, a
        // fix taken 25 hours ago falls through to a new location request.
        if (localLocation != null && System.currentTimeMillis() - localLocation.time < 86400000L) {
            val url = Analytics.getUserLocationURL()
            sendGetRequest(url, buildRequestParams(aid!!, appId!!, session, keyList, locationType, localLocation), listener)
        } else {
            // Each fetch that misses the cache starts its own request; on failure the reason goes
            // to the listener as OTHER_ERROR and no network request is made.
            cloudStorage.requestLocation(5000L, object : LocationManager.LocationListener {
                override fun onLocationSuccess(location: LocationInfo) {
                    val url = Analytics.getUserLocationURL()
                    sendGetRequest(url, buildRequestParams(aid!!, appId!!, session, keyList, locationType, location), listener)
                }

                override fun onLocationFailed(failedReason: String) {
                    listener.onResult(Result.ofCustomErrorInfo(ErrorCode.OTHER_ERROR, failedReason))
                }
            })
        }
    }

    fun sendGetRequest(
        url: String,
        param: HashMap<String, Any>,
        listener: ResultCallback3<JSONObject, ErrorCode>
    ) {
        // The true flag is passed unchanged to the base request callback's constructor.
        val cloudStorageCallback = CloudStorageCallback(listener, true)
        val request = HttpRequest.create(NetRequestTask(url, "GET", param))
        request.executeOn(TaskExecutors.network())
        request.subscribe(OpenDataCallback(cloudStorageCallback))
    }

    fun buildRequestParams(
        aid: String,
        appId: String,
        session: String?,
        keyList: JSONArray,
        type: String,
        location: LocationInfo
    ): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()
        hashMap["appid"] = appId
        hashMap["aid"] = aid

        if (session != null) {
            hashMap["session"] = session
        }
        // The key list is sent as its JSON text, URI-encoded; for example, ["a"] becomes
        // %5B%22a%22%5D.
        hashMap["keyList"] = Uri.encode(keyList.toString())
        hashMap["type"] = type

        // Index 0 of the converted pair is read as longitude and index 1 as latitude, matching the
        // argument order; both are sent as strings.
        val lonAndLat = CoordUtil.wgs84ToGcj02(location.longitude, location.latitude)
        val gcjLon = lonAndLat[0]
        val gcjLat = lonAndLat[1]
        hashMap["longitude"] = gcjLon.toString()
        hashMap["latitude"] = gcjLat.toString()

        return hashMap
    }

    /**
     * Maps the base request callback's three outcomes onto the listener's Result factory methods.
     */
    class CloudStorageCallback constructor(
        private val listener: ResultCallback3<JSONObject, ErrorCode>,
        inter: Boolean
    ) : OpenDataRequest.CloudStorageRequestCallback(inter) {
        override fun onError(type: ErrorCode, errMsg: String) {
            listener.onResult(Result.ofCustomErrorInfo(type, errMsg))
        }

        override fun onException(throwable: Throwable) {
            listener.onResult(Result.ofNativeException(throwable))
        }

        override fun onSuccess(obj: JSONObject?) {
            listener.onResult(Result.ofSuccess(obj!!))
        }
    }
}
