package app.platform.runtime

import app.host.HostProvider
import app.sandbox.api.ApiContext2
import app.sandbox.api.AppInfo

/**
 * The host the mini-app APIs of this process run in, for the code that reaches it without a
 * handler at hand (the file commands, the storages). The runtime that binds the API services sets
 * it when it starts.
 */
class AppContext private constructor() {
    lateinit var host: HostProvider

    /**
     * The state of the mini-app that the host runs, when the host carries one.
     */
    val appInfo: AppInfo?
        get() = (host as? ApiContext2)?.appInfo

    companion object {
        private val inst = AppContext()

        @JvmStatic
        fun getInst(): AppContext = inst
    }
}
