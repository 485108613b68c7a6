package app.sandbox.api

import app.logging.Log2
import java.util.concurrent.Executor

/**
 * Runs tasks on an executor.
 */
object TaskRunner {
    /** Runs the task on the main thread, as the UI needs. */
    @JvmStatic
    fun post(task: Runnable, logError: Boolean) = schedule(task, { ThreadUtils.runOnMain(it) }, logError)

    /**
     * With logError, what the task throws is logged rather than left to the executor.
     */
    @JvmStatic
    fun schedule(task: Runnable, executor: Executor, logError: Boolean) {
        executor.execute {
            try {
                task.run()
            } catch (t: Throwable) {
                if (!logError) throw t
                Log2.logError("TaskRunner", t)
            }
        }
    }
}
