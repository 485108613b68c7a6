/*
 * Runs an authorization request for a set of scopes, signing the user in first when needed.
 * authorize checks the current user info and either goes straight to requestAuthTicket or starts a
 * login whose callbacks either continue to it or report a failure. requestAuthTicket posts a
 * LoadingTask to show a loading dialog, turns the scope object's keys into a list and asks
 * ServiceHub for permission with the account token. Every outcome reaches the caller through the
 * same GenericOperateHandler, and on a permission failure the posted dialog is dismissed first.
 */
package app.sandbox.api

import android.app.Activity
import android.app.Dialog
import app.platform.common.util.ResUtils
import app.platform.runtime.account.LoginInfo
import app.logging.Log2
import app.plugin.manager.PluginManager
import com.tt.miniapp.R
import org.json.JSONObject

class AuthAbility(context: ApiContext2) : AuthApiBase(context) {

    val logTag = "AwemeAbilityServiceImpl"

    override fun authorize(
        scopes: JSONObject,
        authResultListener: GenericOperateHandler<AuthResult, AuthErrorCode>
    ) {
        Log2.logDebug(logTag, "requestAuth scopes", scopes)
        val userInfo = EventReporter.getUserInfo()
        // A LoginInfo is built only when user info exists, so a missing user counts as logged out
        // and leads to the login flow below.
        val loginInfo = if (userInfo != null) LoginInfo(userInfo) else null
        if (loginInfo != null && loginInfo.isLoggedIn) {
            requestAuthTicket(scopes, authResultListener)
        } else {
            // Each login callback ends in exactly one result: success continues to the ticket
            // request, and the other three become errors.
            context.getService(LoginApiBase::class.java).login(object : LoginCallback {
                override fun onLoginSuccess() {
                    requestAuthTicket(scopes, authResultListener)
                }

                override fun onLoginFail(failReason: String) {
                    Log2.logInfo(logTag, "onLoginFail failReason:", failReason)
                    authResultListener.onResult(
                        Result.ofCustomErrorInfo(
                            AuthErrorCode.LOGIN_FAIL,
                            failReason
                        )
                    )
                }

                override fun onLoginUnsupported() {
                    Log2.logInfo(logTag, "onLoginUnSupport")
                    authResultListener.onResult(Result.ofCustomError(ResultType.ERROR_FEATURE_NOT_SUPPORTED))
                }

                // A login attempted while the app is in the background is reported as LOGIN_FAIL
                // with the fixed reason "background", not as a separate code.
                override fun onLoginWhenBackground() {
                    Log2.logInfo(logTag, "onLoginWhenBackground")
                    authResultListener.onResult(
                        Result.ofCustomErrorInfo(
                            AuthErrorCode.LOGIN_FAIL,
                            "background"
                        )
                    )
                }
            })
        }
    }

    private fun requestAuthTicket(
        scopes: JSONObject,
        callback: GenericOperateHandler<AuthResult, AuthErrorCode>
    ) {
        Log2.logDebug(logTag, "requestAuthTicket scopes", scopes)
        // Without a current activity there is nowhere to show the dialog, so this throws before
        // anything is posted.
        val activity = context.currentActivity ?: throw NullPointerException()
        val loadingTask = LoadingTask(activity)
        TaskRunner.post(loadingTask, true)
        // Only the keys of the scopes object are used and its values are ignored:
        // {"a":true,"b":false} becomes ["a","b"].
        val keys = scopes.keys()
        val authScopes = ArrayList<String>()
        while (keys.hasNext()) {
            authScopes.add(keys.next())
        }
        // The token is read after the loading task has been posted, so a missing token throws once
        // the dialog is already queued.
        val token = context.account.token ?: throw NullPointerException()
        ServiceHub.getInstance()
            .requestPermission(token, authScopes, object : PermissionCallback {
                override fun onFail(failType: PermissionCallback.FailType, failReason: String) {
                    Log2.logInfo(logTag, "requestAuthTicketFail failReason:", failReason)
                    // Dismissal is posted through TaskRunner in the same way the dialog was shown,
                    // and dialog may still be null if the loading task has not run.
                    TaskRunner.post(Runnable { loadingTask.dialog?.dismiss() }, true)
                    // Only FEATURE_NOT_SUPPORTED maps to the generic not-supported error, and
                    // every other fail type becomes REQUEST_AUTH_TICKET_FAIL with the given
                    // reason.
                    val operateResult: Result<AuthResult, AuthErrorCode> = when (failType) {
                        PermissionCallback.FailType.FEATURE_NOT_SUPPORTED -> {
                            Result.ofCustomError(ResultType.ERROR_FEATURE_NOT_SUPPORTED)
                        }
                        else -> {
                            Result.ofCustomErrorInfo(
                                AuthErrorCode.REQUEST_AUTH_TICKET_FAIL,
                                failReason
                            )
                        }
                    }

                    callback.onResult(operateResult)
                }
            })

    }

    // Shows a non-cancelable loading dialog and keeps it so it can be dismissed later
    class LoadingTask(private val activity: Activity) : Runnable {
        /**
         * Stays null until run executes, and stays null if the host UI service is absent, which is
         * why each use goes through ?.
         */
        var dialog: Dialog? = null
        override fun run() {
            dialog = PluginManager.getInstance().getService(HostUiService::class.java)
                ?.showLoading(activity, ResUtils.getString(R.string.microapp_m_loading))

            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.show()
        }
    }

}
