/*
 * Declares a login API handler whose logout, token, user-info and authorize operations each report
 * back through their own callback interface instead of returning values. Implementations drive the
 * callback methods, and the WorkerThread annotations mark which ones are expected on a worker
 * thread.
 */
package app.sandbox.api

import androidx.annotation.WorkerThread
import app.host.ApiHandler
import app.host.HostProvider
import org.json.JSONObject

abstract class LoginApiBase2(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun logout(logoutCallback: LogoutCallback)

    abstract fun getToken(code: String?, tokenCallback: TokenCallback)

    abstract fun getUserInfo(token: String?, userInfoCallback: UserInfoCallback)

    abstract fun authorize(
        json: JSONObject,
        token: String?,
        parser: String?,
        authCallback: AuthCallback
    )

    interface AuthCallback {
        @WorkerThread
        fun onAuthError(msg: String)

        @WorkerThread
        fun onAuthCodeReceived(scene: String)

        @WorkerThread
        fun onStart()

        @WorkerThread
        fun onSuccess()
    }

    interface LogoutCallback {
        @WorkerThread
        fun onCancel()

        @WorkerThread
        fun onRetry()

        @WorkerThread
        fun onFinish()

        @WorkerThread
        fun onStart()

        @WorkerThread
        fun onFailure(msg: String)

        @WorkerThread
        fun onSuccess()
    }

    /**
     * Unlike the other callbacks, onTokenError and onSuccess carry no thread annotation, and
     * onTokenError also passes a retryable flag as an Int.
     */
    interface TokenCallback {
        fun onTokenError(msg: String, retryable: Int)

        @WorkerThread
        fun onStart()

        fun onSuccess()
    }

    interface UserInfoCallback {
        @WorkerThread
        fun onCancel()

        @WorkerThread
        fun onStart()

        @WorkerThread
        fun onInfoError(msg: String)

        @WorkerThread
        fun onSuccess()
    }
}
