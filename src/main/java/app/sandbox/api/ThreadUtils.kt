package app.sandbox.api

/**
 * Runs work off the calling thread, on the IO pool.
 */
object ThreadUtils {
    @JvmStatic
    fun execute(runnable: Runnable) {
        ThreadPools.io().execute(runnable)
    }
}
