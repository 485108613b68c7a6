package app.sandbox.api

import app.platform.runtime.AppContext

/**
 * The runtime of the running mini-app: refresh launches it again as it was launched, back at its
 * launch page with a new page stack (nothing happens when no mini-app runs).
 */
class AppRuntimeManager private constructor() {
    fun refresh() {
        val app = AppContext.getInst()
        if (app.appId != null) AppRestarter.restart(app.appId, app.launchContext())
    }

    companion object {
        private val instance = AppRuntimeManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
