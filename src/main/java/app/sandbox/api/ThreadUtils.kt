package app.sandbox.api

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** Runs work off the main thread, or back on it. */
object ThreadUtils {
    private val background = Executors.newCachedThreadPool()
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnBackground(runnable: Runnable) {
        background.execute(runnable)
    }

    @JvmStatic
    fun runOnMain(runnable: Runnable) {
        main.post(runnable)
    }
}
