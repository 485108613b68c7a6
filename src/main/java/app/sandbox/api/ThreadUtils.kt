package app.sandbox.api

import android.os.Handler
import android.os.Looper

/**
 * Runs work off the calling thread, on the IO pool (execute), or on the main thread (post).
 */
object ThreadUtils {
    @JvmStatic
    fun post(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }

    @JvmStatic
    fun execute(runnable: Runnable) {
        ThreadPools.io().execute(runnable)
    }
}
