package app.platform.runtime.account

import app.user.info.UserInfo2

/**
 * The user's login with the host, read from the user info the host's account keeps: logged in, and
 * the session (token) the login gave.
 */
class LoginInfo(userInfo: UserInfo2?) {
    val isLoggedIn: Boolean = userInfo?.isLogin == true

    val token: String? = userInfo?.sessionId
}
