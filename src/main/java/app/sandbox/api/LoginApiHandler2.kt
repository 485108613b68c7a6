/*
 * Answers the login call with the default result once the account refresh has been requested. A
 * user who is not logged in is first sent through requestLogin, with this handler as the callback.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.platform.core.AccountServiceImpl
import java.util.Objects

class LoginApiHandler2(
  sandboxAppApiRuntime: AdHost,
  apiInfoEntity: ApiInfoEntity
) : LoginHandlerBase(sandboxAppApiRuntime, apiInfoEntity), LoginApiBase.LoginCallback {
    fun afterLogin() {
        val accountService = getApiRuntime().getService(AccountService::class.java)
        val callback = object : AccountService.Callback {}
        // The cast throws ClassCastException unless the AccountService is an AccountServiceImpl;
        // the callback handed to refreshAccount overrides nothing.
        Objects.requireNonNull(accountService as AccountServiceImpl)
        HostBridge.getInstance().refreshAccount(callback)
        publishCallback(buildDefaultResult())
    }

    /**
     * Only an aborted login leads on to afterLogin; failure, success and cancel all go to
     * finishLogin.
     */
    override fun onLoginFailed(failReason: String) = finishLogin()

    override fun onLoginSuccess() = finishLogin()

    override fun onLoginCancel() = finishLogin()

    override fun onLoginAborted() = afterLogin()

    public override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val login = getApiRuntime().getService(LoginApiBase::class.java)
        val serviceMgr = getApiRuntime().getService(ContextModule::class.java)
        if (!serviceMgr.getUserInfo2().isLogin) {
            login.requestLogin(this)
        } else{
          afterLogin()
        }
    }
}
