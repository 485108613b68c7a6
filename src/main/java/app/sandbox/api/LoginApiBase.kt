package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider
import app.plugin.manager.PluginManager

/**
 * The login of a card's mini-app (LynxBridgeContext binds LoginApi): it hands the listener to
 * registerLoginListener (requestLogin), then asks the host's account service to log the user in on the current
 * activity; the outcome comes to the callback.
 */
abstract class LoginApiBase(context: HostProvider) : ApiHandler<HostProvider>(context) {

    abstract fun registerLoginListener(hostAppLoginListener: LoginCallback)

    fun login(callback: app.sandbox.api.LoginCallback) {
        val account = PluginManager.getInstance().getService(AccountService::class.java)
        val activity = host.currentActivity
        when {
            account == null -> callback.onLoginUnsupported()
            activity == null -> callback.onLoginFail("activity is null")
            else -> account.login(activity, callback)
        }
    }

    /**
     * The login as a login handler asks for it (LoginApiHandler2): a cancel, a failure, and a
     * login asked for in the background (aborted) each come to their own member.
     */
    fun requestLogin(callback: LoginCallback) {
        registerLoginListener(callback)
        login(object : app.sandbox.api.LoginCallback {
            override fun onLoginSuccess() = callback.onLoginSuccess()

            override fun onLoginFail(failReason: String) =
                if (failReason == "cancel") callback.onLoginCancel() else callback.onLoginFailed(failReason)

            override fun onLoginUnsupported() = callback.onLoginFailed("login is not supported in app")

            override fun onLoginWhenBackground() = callback.onLoginAborted()
        })
    }

    interface LoginCallback {
        fun onLoginFailed(failReason: String)

        fun onLoginSuccess()

        fun onLoginCancel()

        fun onLoginAborted()
    }
}
