package app.core.base.user

import app.plugin.manager.PluginManager
import app.sandbox.api.AccountService
import app.user.info.UserInfo2

/** The user of the host app (its account service's), or a user not logged in when it has none. */
object UserInfoManager {
    @JvmStatic
    fun getHostClientUserInfo(): UserInfo2 =
        PluginManager.getInstance().getService(AccountService::class.java)?.userInfo ?: UserInfo2()
}
