package app.base.util

import android.net.Uri
import app.base.ipc.IpcResult
import java.util.concurrent.ConcurrentHashMap

/**
 * Calls from the mini-app's side to the host's side (both run in this process here): a callback
 * waits under the uri of its call until the host's side answers that uri.
 */
object IpcBridge {
    private val callbacks = ConcurrentHashMap<String, Callback>()

    @JvmStatic
    fun connect(uri: Uri.Builder, callback: Callback) {
        callback.key = uri.toString()
        callbacks[callback.key] = callback
    }

    /** The host's side answers the call made under uri; no callback waits when it disconnected. */
    @JvmStatic
    fun answer(uri: String, result: IpcResult) {
        callbacks[uri]?.onResult(result)
    }

    abstract class Callback(val process: String) {
        internal var key = ""

        abstract fun onResult(ipcResult: IpcResult?)

        abstract fun onConnectError()

        fun disconnect() {
            callbacks.remove(key)
        }
    }
}
