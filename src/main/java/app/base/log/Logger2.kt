package app.base.log

import app.logging.Log2

/**
 * The runtime's log of a failure: to Log2.
 */
object Logger2 {
    @JvmStatic
    fun info(tag: String, message: String) {
        Log2.logInfo(tag, message)
    }

    @JvmStatic
    fun error(tag: String, throwable: Throwable) {
        Log2.logError(tag, throwable)
    }
}
