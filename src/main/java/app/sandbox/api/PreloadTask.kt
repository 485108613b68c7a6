/*
 * Follows one app's preload through a small state field and reports each transition to a
 * PreloadListener. The app id comes from the entity's schema, or from a schema built on its appid
 * when none is given or parsing fails. startPreload and preloadIfNeeded raise state to 2 only
 * once, so repeated calls send no further callbacks; markIdle and markStopped lower it to 1.
 * applyAppInfo merges launch parameters into an AppInfo and keeps it only after a failed launch.
 */
package app.sandbox.api

import android.text.TextUtils
import host.base.info.AppInfo
import app.host.common.entity.PreLoadAppEntity
import app.sandbox.api.base.util.MicroSchemaEntity

class PreloadTask(
    preLoadAppEntity: PreLoadAppEntity,
    @JvmField val extraParams: Map<String, String>?,
    private val preloadStateListener: PreloadListener
) {

    @JvmField
    var needsAppInfo = false

    // 1 = idle, 2 = loaded
    var state: Int = 0
        /**
         * Starts at 0, which isLoaded treats as not loaded; only this class changes it.
         */
        private set

    @JvmField
    var appInfo: AppInfo? = null

    @JvmField
    var preloadResult: StreamPreloadPkgRequester? = null

    @JvmField
    var downloadPriority: Int = preLoadAppEntity.downloadPriority

    /**
     * -1 until markIdle resets it to 0; other values are left as they are.
     */
    var downloadProgress: Int = -1

    @JvmField
    val loadType: Int = preLoadAppEntity.loadType

    // falls back to a schema built from the app id when none is given or it can't be parsed
    @JvmField
    val mSchemaEntity: MicroSchemaEntity =
        preLoadAppEntity.schema?.let { MicroSchemaEntity.fromJsonString(it) }
            ?: MicroSchemaEntity.Builder()
                .setAppId(preLoadAppEntity.appid)
                .build()

    @JvmField
    val appId: String = mSchemaEntity.appId

    /**
     * state is set before onPreloadIdle, so the listener already sees isLoaded() as true.
     */
    fun startPreload() {
        if (isLoaded()) return
        state = 2
        preloadStateListener.onPreloadIdle(this)
    }

    /**
     * Unlike startPreload, the listener runs before state changes, so onPreloadSkipped still sees
     * isLoaded() as false.
     */
    fun preloadIfNeeded() {
        if (!isLoaded() && state != 2) {
            preloadStateListener.onPreloadSkipped(this)
            state = 2
        }
    }

    /**
     * Progress reported after loading is ignored.
     */
    fun onProgress(progress: Int) {
        if (isLoaded()) return
        preloadStateListener.onProgressChanged(this, progress)
    }

    /**
     * extraParams first overwrite scene, launch_from and location, with null for a missing key;
     * non-empty values from sceneInfo then win, except a scene of "0", which is skipped.
     */
    fun applyAppInfo(appInfo: AppInfo, launchSuccess: Boolean) {
        extraParams?.let {
            appInfo.scene = it["scene"]
            appInfo.launchFrom = it["launch_from"]
            appInfo.location = it["location"]
        }
        val scene = appInfo.sceneInfo
        scene?.apply {
            val launchFrom = scene.launchFrom
            if (!TextUtils.isEmpty(launchFrom)) {
                appInfo.launchFrom = launchFrom
            }
            val location = scene.location
            if (!TextUtils.isEmpty(location)) {
                appInfo.location = location
            }
            val gameScene = scene.scene
            if (!TextUtils.isEmpty(gameScene) && gameScene != "0") {
                appInfo.scene = gameScene
            }
        }
        // Only a failed launch stores the info and clears needsAppInfo.
        if (!launchSuccess) {
            this.appInfo = appInfo
            needsAppInfo = false
        }
    }

    fun notifyWaiting() {
        preloadStateListener.onPreloadReady(this)
    }

    fun notifyPaused() {
        preloadStateListener.onPreloadCancelled(this)
    }

    fun isLoaded(): Boolean {
        return state == 2
    }

    /**
     * A loaded task reports paused before dropping to 1; e.g. a fresh task ends at state 1 with
     * progress 0.
     */
    fun markIdle() {
        if (isLoaded()) {
            preloadStateListener.onPreloadPaused(this)
        }
        state = 1
        if (downloadProgress == -1) {
            downloadProgress = 0
        }
    }

    /**
     * Loaded tasks report paused and others waiting; progress is not touched.
     */
    fun markStopped() {
        if (isLoaded()) {
            preloadStateListener.onPreloadPaused(this)
        } else {
            preloadStateListener.onPreloadWaiting(this)
        }
        state = 1
    }

    override fun toString(): String {
        return "mAppId: " + appId +
                " mAppInfo != null: " + (appInfo != null) +
                " mDownloadPriority: " + downloadPriority +
                " mState: " + state +
                " mDownloadProgress: " + downloadProgress
    }

    interface PreloadListener {
        fun onPreloadReady(preloadTask: PreloadTask)
        fun onProgressChanged(preloadTask: PreloadTask, progress: Int)
        fun onPreloadSkipped(preloadTask: PreloadTask)
        fun onPreloadWaiting(preloadTask: PreloadTask)
        fun onPreloadPaused(preloadTask: PreloadTask)
        fun onPreloadCancelled(preloadTask: PreloadTask)
        fun onPreloadIdle(preloadTask: PreloadTask)
    }
}
