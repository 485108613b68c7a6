package app.sandbox.api

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the callbacks that wait for the download-ad service's answer (AsyncAppInfoHandlerImpl):
 * whether its work succeeded, or what went wrong.
 */
object CallbackDispatcher {
    private val callbacks = CopyOnWriteArrayList<ApiCallback>()

    @JvmStatic
    fun register(callback: ApiCallback) {
        callbacks.add(callback)
    }

    interface ApiCallback {
        fun onError(e: Throwable)

        fun onSuccess(success: Boolean)
    }
}
