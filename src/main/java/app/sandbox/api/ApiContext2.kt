package app.sandbox.api

import app.host.HostProvider
import app.platform.runtime.AppContext
import app.platform.runtime.account.LoginInfo

/**
 * A host context that carries the state of one mini-app.
 */
abstract class ApiContext2 : HostProvider {
    /**
     * Made by createState on first use.
     */
    open val appInfo: AppInfo by lazy { createState() }

    abstract fun createState(): AppInfo

    /** The user's account with the host, as the mini-app's login left it. */
    val account: LoginInfo
        get() = LoginInfo(EventReporter.getUserInfo())

    val applicationContext: android.content.Context
        get() = context.applicationContext

    /** The mini-app running now. */
    val runtime: AppContext
        get() = AppContext.getInst()
}
