package app.sandbox.api

import android.content.Intent
import app.host.ApiHandler
import app.host.HostProvider
import app.host.method.ApiResult
import org.json.JSONObject

/** The answer of a host method (HostMethodService.invokeMethod). */
interface MethodResultCallback {
    fun onResult(methodApiResult: ApiResult?)
}

/** A mini-app's listener of a host event. */
interface EventCallback {
    fun onEvent(eventName: String?, params: JSONObject?)
}

/**
 * What the host's mini-app service calls with the events a mini-app subscribed to; a listener that
 * wants none (EmptyEventListener) keeps the default, which drops them.
 */
interface EventListener : BaseListener {
    fun onEvent(eventName: String?, params: JSONObject?) {
    }
}

/** Takes the result of an activity that a host method started, if it is its own. */
interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    fun handlesResult(): Boolean
}

/** The host's service that hands on activity results to the listeners registered for them. */
abstract class EventDispatcher(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun register(listener: ActivityResultListener)
}

/** The host's service of host events, to which a mini-app subscribes by its app id. */
abstract class MiniAppService(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun subscribe(appId: String?, eventName: String, listener: EventListener)

    abstract fun unsubscribe(appId: String?, eventName: String, listener: EventListener?)
}
