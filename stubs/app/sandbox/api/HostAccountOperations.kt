// Stand-in for the host's account operations (LoginApiBase2: log out, a user's profile page, the
// user's info, the follow relation to another user), which a video platform host gives and this
// host app has not: sign-in services are not rebuilt. It works on the user the host's login keeps
// (AccountService): a profile opens as a dialog on the current activity, and the users the
// logged-in user follows are kept here.
package app.sandbox.api

import android.app.AlertDialog
import app.host.HostProvider
import app.plugin.manager.PluginManager
import org.json.JSONObject

class HostAccountOperations(context: HostProvider) : LoginApiBase2(context) {
    private val following = HashSet<String>()

    private fun user() = PluginManager.getInstance().getService(AccountService::class.java)?.userInfo

    override fun logout(logoutCallback: LogoutCallback) {
        val user = user()
        if (user == null || !user.isLogin) return logoutCallback.onFailure("not login")
        logoutCallback.onStart()
        user.isLogin = false
        user.sessionId = null
        following.clear()
        logoutCallback.onSuccess()
    }

    override fun getToken(code: String?, tokenCallback: TokenCallback) {
        val activity = host.currentActivity
        when {
            code.isNullOrEmpty() -> tokenCallback.onTokenError("gid is empty", 1008)
            activity == null -> tokenCallback.onTokenError("currentActivity == null", 1007)
            else -> activity.runOnUiThread {
                tokenCallback.onStart()
                AlertDialog.Builder(activity).setTitle("用户主页")
                    .setMessage(if (code in following) "$code 已关注" else code)
                    .setPositiveButton("关闭", null).show()
                tokenCallback.onSuccess()
            }
        }
    }

    override fun getUserInfo(token: String?, userInfoCallback: UserInfoCallback) {
        userInfoCallback.onStart()
        if (user()?.isLogin == true) userInfoCallback.onSuccess() else userInfoCallback.onInfoError("not login")
    }

    /** action "follow" or "unfollow" of the user userId, by the logged-in user. */
    override fun authorize(json: JSONObject, token: String?, parser: String?, authCallback: AuthCallback) {
        when {
            token.isNullOrEmpty() -> authCallback.onAuthCodeReceived("userId")
            parser != "follow" && parser != "unfollow" -> authCallback.onAuthCodeReceived("action")
            user()?.isLogin != true -> authCallback.onAuthError("not login")
            else -> {
                authCallback.onStart()
                if (parser == "follow") following.add(token) else following.remove(token)
                authCallback.onSuccess()
            }
        }
    }
}
