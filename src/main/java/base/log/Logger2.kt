package base.log

import app.logging.Log2

/**
 * The game runtime's log: to Log2.
 */
object Logger2 {
    @JvmStatic
    fun info(tag: String, vararg message: Any?) {
        Log2.logInfo(tag, *message)
    }
}
