package app.miniapp.core.route

import app.logging.Log2

/**
 * Logs the host methods a mini-app calls, on the way to the host.
 */
object RouteLogger {
    @JvmStatic
    fun logMethod(method: String?) {
        Log2.logInfo("RouteLogger", "callHostMethod", method)
    }
}
