package app.sandbox.api

import app.host.ApiHandler

/**
 * Declares only the callback contract and no operations of its own.
 */
abstract class SimpleAuthApi(context: ApiContext2) : ApiHandler<ApiContext2>(context) {

    interface ActionCallback {
        fun onSuccess()
        fun onFailed(code: Int, errorMsg: String)
    }

    /**
     * Opens the document at filePath in an app of the phone. Failure codes: 1 no such file, 2 not
     * readable, 3 a message, 4 a format no app opens, 6 cancelled.
     */
    abstract fun filePathOpenDocAuth(filePath: String, fileName: String?, fileType: String?, callback: ActionCallback)

    companion object
}
