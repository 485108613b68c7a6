/*
 * Declares an abstract host API handler for requests that need an Android activity, which it
 * supplies and invokes against.
 */
package app.sandbox.api

import android.app.Activity
import app.host.ApiHandler
import app.host.HostProvider
import org.json.JSONObject

abstract class ActivityApi(context: HostProvider)
    : ApiHandler<HostProvider>(context) {

    abstract fun invoke(activity: Activity?, jsApiName: String, jsParams: JSONObject?, marker: Marker3)

    abstract fun getActivity(): Activity?
}
