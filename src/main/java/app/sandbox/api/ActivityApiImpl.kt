package app.sandbox.api

import android.app.Activity
import app.host.HostProvider
import app.host.method.ApiResult
import app.logging.Log2
import org.json.JSONObject

/**
 * The card's activity service: a host method called on an activity goes to the host's methods
 * (HostMethodService). Its caller waits for no answer, so the host's answer is only logged.
 */
class ActivityApiImpl(context: HostProvider) : ActivityApi(context) {
    override fun invoke(activity: Activity?, jsApiName: String, jsParams: JSONObject?, marker: Marker3) {
        if (activity == null) {
            Log2.logInfo("ActivityApiImpl", "no activity for", jsApiName)
            return
        }
        host.getService(HostMethodService::class.java).invokeMethod(activity, jsApiName, jsParams, object : MethodResultCallback {
            override fun onResult(methodApiResult: ApiResult?) {
                Log2.logInfo("ActivityApiImpl", jsApiName, methodApiResult?.code, methodApiResult?.message)
            }
        })
    }

    override fun getActivity(): Activity? = host.currentActivity
}
