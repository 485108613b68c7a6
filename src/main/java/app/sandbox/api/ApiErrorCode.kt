package app.sandbox.api

/**
 * The outcome of a file command. The handlers tell some of them apart by ordinal, so the order
 * stays.
 */
enum class ApiErrorCode {
    SUCCESS,
    PARAM_ERROR,
    READ_PERMISSION_DENIED,
    WRITE_PERMISSION_DENIED,
    NO_SUCH_FILE,
    PARENT_FILE_NOT_EXIST,
    OVER_SIZE,
    DIR_NOT_EMPTY,
    ALREADY_EXIST,
    NOT_FILE,
    NOT_DIRECTORY,
    FAIL,
    ILLEGAL_PATH
}
