package app.sandbox.api

import android.os.Handler
import android.os.Looper

/**
 * Runs work off the calling thread, on the IO pool, or back on the main thread.
 */
object ThreadUtils {
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun execute(runnable: Runnable) {
        ThreadPools.io().execute(runnable)
    }

    @JvmStatic
    fun runOnBackground(runnable: Runnable) {
        execute(runnable)
    }

    @JvmStatic
    fun runOnMain(runnable: Runnable) {
        main.post(runnable)
    }

    /** Runs the task now when on the main thread, else posts it there. */
    @JvmStatic
    fun runOnMainThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else runOnMain(task)
    }
}
