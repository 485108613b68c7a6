package app.sandbox.api

import app.logging.Log2
import java.util.concurrent.Executor

/**
 * Runs tasks on an executor.
 */
object TaskRunner {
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
