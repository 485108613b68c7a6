package app.sandbox.api

/**
 * The failures of the cloud key-value data: the kinds its handlers answer (in this order: 20000,
 * 21101, 21100, 21102), then those of the open-data request, which BaseCloudStorageApi turns into
 * the first ones.
 */
enum class ErrorCode {
    ERROR_COMMON,
    ERROR_PARAM,
    ERROR_CALLBACK_NULL,
    ERROR_SIZE_LIMIT,
    PRE_PARAM_ILLEGAL,
    OTHER_ERROR,
    SERVER_RESPONSE_NULL,
    SERVER_ERROR
}
