package app.api.info

/**
 * What the runtime did with a call: whether a handler took it, and the result when the handler
 * had it at once (a sync API).
 */
class ApiInvokeResult(val isHandled: Boolean, val data: ApiResult?) {
    companion object {
        /** Taken; the result comes later through the callback. */
        @JvmField
        val OK = ApiInvokeResult(true, null)

        /** The handler could not take the call. */
        @JvmField
        val FAIL = ApiInvokeResult(false, null)

        /** Held by a pre-handler (asking for permissions); the handler runs, or the callback is answered, later. */
        @JvmField
        val INTERRUPTED = ApiInvokeResult(true, null)

        /** No handler took the call. */
        @JvmField
        val DEFAULT = ApiInvokeResult(false, null)
    }
}
