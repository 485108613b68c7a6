/*
 * Declares an abstract handler for fetching app information asynchronously. Subclasses store an
 * error callback, start a fetch that reports through a task callback, and turn app details into a
 * request result.
 */
package app.sandbox.api

import androidx.annotation.WorkerThread
import app.host.HostProvider
import app.host.ApiHandler
import org.json.JSONObject

abstract class AsyncAppInfoHandler(
    context: HostProvider
) : ApiHandler<HostProvider>(context) {

    abstract fun setCallback(callback: ErrorCallback)

    abstract fun fetchAsync(appName: String, appPackage: String, callback: TaskCallback)

    abstract fun buildRequest(appName: String, appPackage: String?, appDownloadUrl: String?, request: JSONObject): AsyncResult

    /**
     * Both callback interfaces are marked WorkerThread, so their methods are expected to be called
     * off the main thread.
     */
    interface ErrorCallback {
        @WorkerThread
        fun onErrorCode(code: Int, reason: String)

        @WorkerThread
        fun onWarning(reason: String)

        @WorkerThread
        fun onProgress(i: String, data: Int)
    }

    interface TaskCallback {
        @WorkerThread
        fun onCancel()

        @WorkerThread
        fun onFailure(reason: String)

        @WorkerThread
        fun onComplete()

        @WorkerThread
        fun onSuccess()
    }
}
