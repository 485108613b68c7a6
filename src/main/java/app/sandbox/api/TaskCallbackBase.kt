/*
 * Declares a task handler that accepts a TaskCallback and tells whether it runs on the main thread
 * only and whether it can retry.
 */
package app.sandbox.api

import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import app.host.ApiHandler
import app.host.HostProvider

abstract class TaskCallbackBase(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun setCallback(callback: TaskCallback)

    abstract fun isMainThreadOnly(): Boolean

    abstract fun canRetry(): Boolean

    interface TaskCallback {
        @WorkerThread
        fun onPrepare()

        @UiThread
        fun onMainThreadDone()

        @WorkerThread
        fun onWorkerSuccess()

        @WorkerThread
        fun onWorkerFailure()
    }

    /**
     * Only two methods get empty bodies, so subclasses must still implement onPrepare and
     * onWorkerFailure.
     */
    abstract class EmptyTaskCallback : TaskCallback {
        override fun onMainThreadDone() {
        }

        override fun onWorkerSuccess() {
        }
    }
}
