package app.sandbox.api

/**
 * What a file command gives back: its outcome, and the exception of a failure.
 */
open class ApiErrorResult(val type: ApiErrorCode) {
    var exception: Throwable? = null

    override fun toString(): String {
        return "Result(type=$type)"
    }
}
