/*
 * Abstract handler on an ApiContext2 whose subclasses run work and report through Callback2's
 * success or error method.
 */
package app.sandbox.api

import app.host.ApiHandler

abstract class AsyncApiBase3(context: ApiContext2) : ApiHandler<ApiContext2>(context) {


    abstract fun execute(callback: Callback2)

    interface Callback2 {
        fun onSuccess()
        fun onError(throwable: Exception?)
    }
}
