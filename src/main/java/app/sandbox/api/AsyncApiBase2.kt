/*
 * Base for handlers bound to ApiContext2 that take an option string and a JSON argument array and
 * answer through ResultCallback; ProgressCallback carries progress, message, success and cancel
 * events.
 */
package app.sandbox.api

import app.host.ApiHandler
import org.json.JSONArray

abstract class AsyncApiBase2(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    interface ResultCallback {
        fun onResult(result: ApiContext)
        fun onMessage(message: String)
        fun onError(e: Throwable)
    }

    interface ProgressCallback {
        fun onProgress(progress: Int)
        fun onMessage(message: String)
        fun onSuccess()
        fun onCancel()
    }

    abstract fun invoke(option: String?, arguments: JSONArray?, callback: ResultCallback)
}
