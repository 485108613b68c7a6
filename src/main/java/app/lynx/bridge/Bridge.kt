package app.lynx.bridge

import android.app.Activity
import android.content.Context
import android.net.Uri
import org.json.JSONObject

/**
 * The host's side of a Lynx card: events to the host, host methods, and URIs the host opens.
 */
interface Bridge {
    fun dispatchEvent(eventName: String, eventData: JSONObject)

    fun invokeMethod(activity: Activity?, method: String, params: JSONObject?, callback: InvokeCallback)

    fun openUri(context: Context, uri: Uri, callback: OpenUriCallback)
}
