package app.sandbox.api

/**
 * The outcome of a host login (AccountService.login): it succeeded, failed with a reason, is not
 * supported by the host, or was asked for while the app was in the background.
 */
interface LoginCallback {
    fun onLoginSuccess()

    fun onLoginFail(failReason: String)

    fun onLoginUnsupported()

    fun onLoginWhenBackground()
}
