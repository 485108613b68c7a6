package app.sandbox.api

import app.core.base.user.UserInfoManager

/** The token that names the host's logged-in user of a mini-app to the anti-addiction server. */
object AuthUtils {
    @JvmStatic
    fun buildToken(appId: String): String {
        val session = UserInfoManager.getHostClientUserInfo().sessionId
        return if (session.isNullOrEmpty()) "" else "$appId:$session"
    }
}
