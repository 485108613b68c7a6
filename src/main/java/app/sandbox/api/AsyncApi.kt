package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider
import org.json.JSONObject

/**
 * The host's service that runs a named call with its args and answers later: data, a message of
 * what went wrong, or the error it threw.
 */
abstract class AsyncApi(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun invoke(name: String, args: JSONObject?, callback: ResultCallback)

    interface ResultCallback {
        fun onResult(data: ContextBase2)

        fun onMessage(errorInfo: String)

        fun onError(throwable: Throwable)
    }
}
