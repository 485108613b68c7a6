package app.sandbox.api

import app.host.HostProvider
import app.platform.runtime.AppContext

/**
 * A host context that carries the state of one mini-app.
 */
abstract class ApiContext2 : HostProvider {
    /**
     * Made by createState on first use.
     */
    open val appInfo: AppInfo by lazy { createState() }

    abstract fun createState(): AppInfo

    /** The mini-app running now. */
    val runtime: AppContext
        get() = AppContext.getInst()
}
