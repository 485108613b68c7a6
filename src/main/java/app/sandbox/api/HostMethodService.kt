package app.sandbox.api

import android.app.Activity
import app.host.ApiHandler
import app.host.HostProvider
import org.json.JSONObject

/**
 * The host's service that runs a host method a mini-app calls (callHostMethod) on the activity it
 * shows on, and answers through the listener.
 */
abstract class HostMethodService(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun invokeMethod(activity: Activity, method: String, params: JSONObject?, listener: MethodResultCallback)
}
