/*
 * Forwards permission requests to a service looked up from the host, through one shared instance
 * that keeps no state.
 */
package app.core.host.permission

import android.app.Activity
import app.platform.runtime.AppContext
import app.sandbox.api.PermissionManager

/**
 * The Android permissions for the render's APIs: the running mini-app's PermissionManager decides.
 */
class PermissionsManager private constructor() {
    /**
     * The service is looked up on each call, so a request reaches whichever mini-app runs then.
     */
    fun requestPermissions(activity: Activity, permissions: Set<String>, callback: PermissionResultCallback) =
        AppContext.getInst().host.getService(PermissionManager::class.java).requestSystemPermissions(permissions, callback)

    companion object {
        private val instance = PermissionsManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
