package app.runtime

import android.util.Log

/** The mini-app runtime's debug log. */
object AppLogger {
    @JvmStatic
    fun debug(tag: String, msg: String, throwable: Throwable) {
        Log.d(tag, msg, throwable)
    }
}
