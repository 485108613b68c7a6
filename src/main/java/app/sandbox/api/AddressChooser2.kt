/*
 * Lets a mini app pick an address, but only when a current mini-app host exists and login support
 * is enabled. Without a host, it reports an internal error. With login disabled, it reports
 * feature-not-supported. Otherwise it registers an activity-result listener on the login service
 * and then opens either the address picker or the login activity. That listener later turns a
 * login result into opening the picker or a NOT_LOGIN error, and sends other results through the
 * tracker's handleResult. isLoggedIn decides which activity opens, both here and after login.
 */
package app.sandbox.api

import android.content.Intent
import app.host.HostProvider
import app.miniapp.core.user.UserProfile
import app.miniapp.host.AppRuntime
import app.miniapp.host.user.info.UserInfo
import com.tt.miniapphost.MiniappHostBase

class AddressChooser2(context : HostProvider) : AddressChooser(context) {
    /**
     * On the login-enabled path this method returns without calling listener. The outcome reaches
     * listener later, through the activity-result listener registered below.
     */
    public override fun chooseAddress(addressId : String, listener: ResultCallback3<AddressEntity, AddressError>) {
        val runtime : AppRuntime = AppRuntime.getInst()
        val minaHost : MiniappHostBase? = runtime.currentHost
        val result: Result<*>
        if (minaHost == null) {
            result = Result.ofInternalError("Activity is null, can't get current activity")
        } else {
            // When login is disabled, control falls through to the ERROR_FEATURE_NOT_SUPPORTED
            // result below.
            if (ActivityTracker.getInstance().isLoginEnabled()) {
                val loginService : LoginService = host.getService(LoginService::class.java)
                // The listener is added before either activity is started, so the first activity
                // result it sees can be the login or picker result.
                loginService.addListener(object : ActivityResultListener {

                    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                        val tracker : ActivityTracker = ActivityTracker.getInstance()
                        // A login result opens the picker if login succeeded, else reports
                        // NOT_LOGIN. The listener stays registered for the picker result and is
                        // removed after a failed login or any other result.
                        return if (tracker.handleActivityLoginResult(requestCode, resultCode, data)) {
                            if (isLoggedIn()) {
                                ActivityTracker.getInstance().openAddressPicker(minaHost, -1, addressId)
                            } else {
                                listener.onResult(Result.ofCustomError(AddressError.NOT_LOGIN))
                                loginService.removeListener(this)
                            }
                            false
                        } else {
                            // The anonymous ResultHandler overrides nothing. Only handleResult's
                            // boolean matters here: false reports an internal error to listener.
                            if (!ActivityTracker.getInstance().handleResult(requestCode, resultCode, data, object : ResultHandler() {
                                })) {
                                listener.onResult(Result.ofInternalError("valid callback"))
                            }
                            loginService.removeListener(this)
                            false
                        }
                    }

                    public override fun isDelayed(): Boolean {
                        return false
                    }

                })
                // Login state is checked at call time. An already logged-in user goes straight to
                // the picker with request code -1 and never sees the login screen.
                if (isLoggedIn()) {
                    ActivityTracker.getInstance().openAddressPicker(minaHost, -1, addressId)
                } else {
                    ActivityTracker.getInstance().openLoginActivity(minaHost, null)
                }
                return
            }
            result = Result.ofCustomErrorInfo(ResultType.ERROR_FEATURE_NOT_SUPPORTED)
        }
        listener.onResult(result)
    }

    /**
     * Returns true only when current user info exists and the UserProfile built from it reports
     * isLogin. Null user info gives false.
     */
    fun isLoggedIn() : Boolean {
        val userInfo : UserInfo? = EventReporter.currentUserInfo()
        val profile : UserProfile?

        if(userInfo != null) {
            profile = UserProfile(userInfo)
        } else {
            profile = null
        }


        return profile != null && profile.isLogin
    }
}
