package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider
import app.plugin.manager.PluginManager

/**
 * The login of a card's mini-app (LynxBridgeContext binds LoginApi): it hands the listener to
 * registerLoginListener, then asks the host's account service to log the user in on the current
 * activity; the outcome comes to the callback.
 */
abstract class LoginApiBase(context: HostProvider) : ApiHandler<HostProvider>(context) {

    abstract fun registerLoginListener(hostAppLoginListener: LoginCallback)

    fun login(callback: LoginCallback) {
        registerLoginListener(callback)
        val account = PluginManager.getInstance().getService(AccountService::class.java)
        val activity = host.currentActivity
        when {
            account == null -> callback.onLoginUnsupported()
            activity == null -> callback.onLoginFail("activity is null")
            else -> account.login(activity, callback)
        }
    }
}
