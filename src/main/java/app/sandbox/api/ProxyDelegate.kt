package app.sandbox.api

import android.app.Activity
import org.json.JSONObject

/**
 * What the host's ad proxy does for ProxyApi: requests of a model, the ad's track urls, and the
 * display of a model on an activity.
 */
interface ProxyDelegate {
    fun request(model: RequestModel, callback: ResultCallback<*>)

    fun requestWithListener(model: RequestModel, listener: RequestListener, callback: ResultCallback<*>)

    fun sendUrls(urls: List<String>, params: JSONObject)

    fun fetch(model: RequestModel, callback: ResultCallback<*>)

    fun query(model: RequestModel, callback: ResultCallback<*>)

    fun display(activity: Activity?, model: DisplayModel, listener: DisplayListener)

    /** The answer to a request of a model: its error code and message. */
    interface ResultCallback<T> {
        fun onError(code: Int, message: String, data: T?)
    }
}

/** A request to the ad proxy, made for the mini-app ProxyApi serves. */
open class RequestModel {
    @JvmField
    var appId: String? = null
}

/** Hears a request of a model as it goes. */
interface RequestListener

/** What the ad proxy is asked to display. */
open class DisplayModel

/** Hears whether a model could be displayed. */
interface DisplayListener {
    fun onSuccess()

    fun onFailed()
}
