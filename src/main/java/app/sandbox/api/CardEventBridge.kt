/*
 * Relays card API calls over an event channel and matches each reply to its caller. A method can
 * be called only after a _register_event_ names it. callCardApi then tags the request bundle with
 * a unique sequence id, stores the callback under that id and emits _call_card_api_ through the
 * status listener. Both the listener map and the registered-method set are locked on themselves.
 */
package app.sandbox.api

import android.os.Bundle
import org.json.JSONException
import java.util.concurrent.atomic.AtomicInteger

class CardEventBridge(statusListener: StatusListener) {
    @JvmField
    val listenerMap = HashMap<String, ApiCallback>()
    @JvmField
    val registeredMethods = HashSet<String>()
    @JvmField
    var statusListener: StatusListener
    @JvmField
    var innerDeveloper = false

    init {
        this.statusListener = statusListener
    }

    fun dispatchEvent(event: String, bundle: Bundle?): Boolean {
        // Registration events are checked first, and a reply is looked up only when the event was
        // not a registration.
        var handled = handleRegister(event, bundle)
        if (!handled && bundle != null && "_call_card_api_" == event) {
            val seq = bundle.getString("_call_card_api_id_")
            if (seq != null) {
                // The removal happens inside the lock, so a reply id reaches its callback at most
                // once; a duplicate or unknown id leaves handled false.
                val callback = synchronized(listenerMap) { listenerMap.remove(seq) }
                if (callback != null) {
                    removeListener(seq)
                    handled = true
                    callback.onResult(bundle)
                }
            }
        }
        return handled
    }

    @Throws(JSONException::class)
    fun callCardApi(
        apiName: String,
        args: String?,
        callback: ApiCallback
    ): Boolean {
        // The key joins the name and args, so "getInfo" with args "{}" must be registered as
        // "getInfo{}". Its seq, such as "getInfo{}1", uses a counter shared by all instances.
        val method = "$apiName${args ?: ""}"
        if (!isRegistered(method)) return false
        val seq = method + sequence.getAndIncrement()
        var bundle = callback.getRequestBundle()
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle.putString("_call_card_api_name_", method)
        bundle.putString("_call_card_api_id_", seq)
        bundle.putBoolean("_inner_developer_", innerDeveloper)
        // The listener is stored before the event is emitted, so a reply delivered synchronously
        // still finds it.
        putListener(seq, callback)
        statusListener.notifyEvent("_call_card_api_", bundle)
        return true
    }

    fun putListener(seq: String, callback: ApiCallback) {
        synchronized(listenerMap) {
            listenerMap.put(seq, callback)
        }
    }

    fun removeListener(seq: String) {
        synchronized(listenerMap) {
            listenerMap.remove(seq)
        }
    }

    fun setInnerDeveloper(developer: Boolean) {
        innerDeveloper = developer
    }

    fun handleRegister(event: String?, bundle: Bundle?): Boolean {
        if ("_register_event_" == event && bundle != null) {
            val method = bundle.getString("_register_method_name_")
            if (method != null) {
                synchronized(registeredMethods) { registeredMethods.add(method) }
                return true
            }
        }
        return false
    }

    fun isRegistered(method: String): Boolean {
        synchronized(registeredMethods) { return registeredMethods.contains(method) }
    }

    fun clearListeners() {
        synchronized(listenerMap) { listenerMap.clear() }
    }

    companion object {
        @JvmField
        val sequence = AtomicInteger(1)
    }
}
