package app.miniapp.core.login

import app.plugin.manager.PluginManager
import app.sandbox.api.AccountService
import app.sandbox.api.BindPhoneCallback
import app.sandbox.api.PhoneNumberFailType
import app.sandbox.api.Result

/**
 * The host's login as the runtime asks it for the phone number bound to the user's account. The
 * host's account (AccountService) signs in with a one-tap token and keeps no number, so a logged-in
 * user has none bound.
 */
object HostLoginManager {
    @JvmStatic
    fun getBindPhoneNumber(bind: Boolean, hint: Boolean, callback: BindPhoneCallback) {
        val user = PluginManager.getInstance().getService(AccountService::class.java)?.userInfo
        val failType = if (user == null || !user.isLogin) PhoneNumberFailType.NOT_LOGIN else PhoneNumberFailType.NOT_BIND_PHONE_NUMBER
        callback.onResult(Result.ofCustomError(failType))
    }
}
