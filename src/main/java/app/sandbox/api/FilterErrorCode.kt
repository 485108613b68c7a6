package app.sandbox.api

/**
 * Why the subscription filters or the subscription server refused a request's templates
 * (TemplateCheckApi gives each its code).
 */
enum class FilterErrorCode {
    NOT_EXIST,
    NOT_MATCH,
    NETWORK_ERROR,
    SERVICE_ERROR,
    AUTH_DENY,
    LOGIN_DENY,
    REQ_COUNT_OUT_OF_LIMIT,
    SWITCH_CONFIG_OFF,
    ALL_TEMPLATES_SWITCH_OFF,
    FEATURE_NOT_SUPPORTED,
    FORBIDDEN_BY_CREATOR
}
