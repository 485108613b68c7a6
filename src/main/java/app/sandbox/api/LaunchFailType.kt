package app.sandbox.api

/**
 * Why another app did not open: no app answers the scheme, or it failed to launch.
 */
enum class LaunchFailType {
    NO_SUCH_APP,
    LAUNCH_FAILED
}
