/*
 * Starts a host-app login and relays the outcome to a LoginApiBase.LoginCallback through
 * LoginListenerBridge. When the host login begins, the bridge registers an activity-result handler
 * so HostLoginManager can read the returned intent and report back to that same bridge. A failed
 * login reaches the caller as the error string "loginHostFail".
 */
package app.sandbox.api

import android.content.Intent
import androidx.annotation.WorkerThread
import app.miniapp.core.login.HostLoginManager

class HostLoginHandler(context: AppContext) : LoginApiBase(context) {
    @WorkerThread
    override fun login(hostAppLoginListener: LoginApiBase.LoginCallback) {
        HostLoginManager.login(
            LoginListenerBridge(hostAppLoginListener),
            null,
            null
        )
    }

    inner class LoginListenerBridge(val listener: LoginApiBase.LoginCallback) :
        HostLoginManager.LoginListener {
        override fun startLogin(source: String?) {
            val activityResultService = context.getService(
                ActivityResultService::class.java
            )
            activityResultService.addActivityResultHandler(object : ActivityResultHandler() {
                // Returns HostLoginManager's answer on whether it handled the result, passing the
                // bridge so the bridge's callbacks fire.
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                    return HostLoginManager.handleActivityResult(
                        requestCode,
                        resultCode,
                        data,
                        this@LoginListenerBridge
                    )
                }

                override fun isAllowed(): Boolean {
                    return true
                }
            })
        }

        override fun onLoginSuccess() {
            listener.onLoginSuccess()
        }

        override fun onLoginCancel() {
            listener.onLoginCancel()
        }

        override fun onLoginFinish() {
            listener.onLoginFinish()
        }

        override fun onLoginFail() {
            listener.onError("loginHostFail")
        }
    }
}
