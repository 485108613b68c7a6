package app.sandbox.api

/**
 * The kind of an operation's outcome, as BaseOperateResult and its subclasses carry it; results
 * describe it by its label ("ok", "internal error", "feature not supported", ...).
 */
enum class ResultType {
    OK,
    ERROR_CUSTOM,
    ERROR_INTERNAL_ERROR,
    ERROR_NATIVE_EXCEPTION,
    ERROR_USER_AUTH_DENY,
    ERROR_SYSTEM_AUTH_DENY,
    ERROR_USER_CANCEL,
    ERROR_APP_BACKGROUND,
    ERROR_FEATURE_NOT_SUPPORTED,
    ERROR_UNKNOWN;

    fun label(): String = name.removePrefix("ERROR_").lowercase().replace('_', ' ')
}
