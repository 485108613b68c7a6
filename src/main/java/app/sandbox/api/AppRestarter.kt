package app.sandbox.api

import app.platform.runtime.AppContext

/**
 * Restarts a mini-app: the running one is launched again as it was first launched, back at its
 * launch page with a new page stack.
 */
object AppRestarter {
    @JvmStatic
    fun restart(appId: String?, launchContext: AppContext.LaunchContext?) {
        val app = AppContext.getInst()
        if (appId != null && appId == app.appId && launchContext != null) {
            app.launch(appId, launchContext.config, launchContext.launchOption)
        }
    }
}
