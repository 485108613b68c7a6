package app.sandbox.api

import app.host.ApiHandler

/**
 * Declares only the callback contract and no operations of its own.
 */
abstract class SimpleAuthApi(context: ApiContext) : ApiHandler<ApiContext>(context) {

    interface ActionCallback {
        fun onSuccess()
        fun onFailed(code: Int, errorMsg: String)
    }

    companion object
}
