package app.sandbox.api

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The executors TaskRunner runs tasks on.
 */
object TaskExecutors {
    private val background: Executor = Executors.newCachedThreadPool()

    /**
     * A pool of background threads.
     */
    @JvmStatic
    fun defaultExecutor(): Executor = background

    /** Where requests to servers run: the background threads. */
    @JvmStatic
    fun network(): Executor = background
}
