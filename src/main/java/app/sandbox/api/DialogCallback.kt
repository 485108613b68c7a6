package app.sandbox.api

/**
 * The answer of a runtime UI service (navigation bar, tab bar, ...) to the API that asked it:
 * done, or failed with a code and a message.
 */
interface DialogCallback {
    fun onSuccess()

    fun onFailed(code: Int, extraMsg: String)
}
