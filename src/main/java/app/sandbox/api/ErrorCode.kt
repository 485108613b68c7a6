package app.sandbox.api

/**
 * The failures of the cloud key-value data: the kinds its handlers answer (in this order: 20000,
 * 21101, 21100, 21102), then those of the open-data request, which the services turn into the
 * first ones (answered).
 */
enum class ErrorCode {
    ERROR_COMMON,
    ERROR_PARAM,
    ERROR_CALLBACK_NULL,
    ERROR_SIZE_LIMIT,
    PRE_PARAM_ILLEGAL,
    OTHER_ERROR,
    SERVER_RESPONSE_NULL,
    SERVER_ERROR;

    /** The kind a handler answers for this failure. */
    fun answered(): ErrorCode = when (this) {
        PRE_PARAM_ILLEGAL -> ERROR_PARAM
        SERVER_RESPONSE_NULL -> ERROR_CALLBACK_NULL
        OTHER_ERROR, SERVER_ERROR -> ERROR_COMMON
        else -> this
    }
}
