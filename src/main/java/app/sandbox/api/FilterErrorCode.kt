package app.sandbox.api

/**
 * Why the subscription filters or the template server refused a request's templates.
 */
enum class FilterErrorCode {
    TEMPLATE_INVALID,
    TEMPLATE_TYPE_MIXED,
    LOGIN_DENY,
    UNSUPPORTED,
    FORBIDDEN,
    SERVER_ERROR
}
