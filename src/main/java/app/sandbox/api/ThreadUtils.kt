package app.sandbox.api

import android.os.Handler
import android.os.Looper

/**
 * Runs work off the calling thread, on the IO pool, and the runtime's UI work on the main thread.
 */
object ThreadUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun execute(runnable: Runnable) {
        ThreadPools.io().execute(runnable)
    }

    /** Runs the task now on the main thread, else posts it there. */
    @JvmStatic
    fun runOnMainThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }
}
