/*
 * Restarts the current app with its id and launch context; restartApp schedules its one shared
 * instance.
 */
package app.sandbox.api

import app.platform.runtime.AppContext as AppbrandApplication

class RestartCallback : Cleanup {
    override fun run() {
        AppRestarter.restart(
            AppbrandApplication.getInst()
                .appId, AppbrandApplication.getInst().launchContext()
        )
    }

    companion object {
        val instance = RestartCallback()
    }
}
