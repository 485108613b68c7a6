package app.sandbox.api

import app.plugin.manager.PluginManager

/**
 * The runtime's way to the host's account: refreshAccount reads the account the host keeps
 * (AccountService) anew and tells the callback.
 */
class HostBridge private constructor() {
    fun refreshAccount(callback: AccountService.Callback) {
        PluginManager.getInstance().getService(AccountService::class.java)?.let { callback.onAccount(it.userInfo) }
    }

    companion object {
        private val instance = HostBridge()

        @JvmStatic
        fun getInstance(): HostBridge = instance
    }
}
