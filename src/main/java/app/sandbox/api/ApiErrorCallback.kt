package app.sandbox.api

/**
 * The outcome of a service call that an API handler waits for.
 */
interface ApiErrorCallback {
    fun onSuccess()

    fun onError(error: ApiError)
}
