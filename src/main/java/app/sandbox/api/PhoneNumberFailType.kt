package app.sandbox.api

/**
 * Why the phone number bound to the user's account could not be given.
 */
enum class PhoneNumberFailType {
    USER_AUTH_DENY,
    USER_CANCEL,
    PLATFORM_AUTH_DENY,
    INTERNAL_ERROR,
    NOT_LOGIN,
    NOT_BIND_PHONE_NUMBER
}
