/*
 * Restarts the mini app, first sending an mp_apply event when a patch is applied and an update is
 * pending.
 */
package app.sandbox.api

import androidx.annotation.AnyThread
import app.logging.Logger2
import app.platform.runtime.AppContext as AppbrandApplicationImpl
import com.tt.miniapp.launchcache.AsyncUpdateManager

class LaunchAppServiceImpl(context: ApiContext2) : AsyncHandlerBase(context) {
    private val tag: String = "LaunchAppServiceImpl"

    @AnyThread
    override fun restartApp(patchApply: Boolean) {
        Logger2.debug(tag, "restartApp", patchApply)
        val appInfo = AppbrandApplicationImpl.getInst()
            .getService(AsyncUpdateManager::class.java).updateAppInfo
        // The event records the pending update's version as latest and the running app's version
        // as current; with no pending update info, nothing is sent.
        if (patchApply && appInfo != null) {
            val latestVersion = appInfo.version
            val currentVersion = AppbrandApplicationImpl.getInst().appInfo?.version
            val event = EventBuilder("mp_apply", AppbrandApplicationImpl.getInst().appInfo)
            event.put("mp_latest_version", latestVersion)
            event.put("mp_current_version", currentVersion)
            event.send()
        }
        // The restart itself always goes through the shared RestartCallback on the default
        // executor.
        TaskRunner.schedule(
            RestartCallback.instance, TaskExecutors.defaultExecutor(),
            false
        )
    }
}
