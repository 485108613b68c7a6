package app.core.host.permission

import android.app.Activity
import app.platform.runtime.AppContext
import app.sandbox.api.AuthorizeCallback
import app.sandbox.api.BdpPermission
import app.sandbox.api.PermissionManager

/**
 * The mini-app permissions (scopes) for the render's APIs: the running mini-app's PermissionManager
 * asks the user; granted when every scope is allowed, else denied, each with its id's state.
 */
object AuthorizeManager {
    object Scope {
        @JvmField
        val CAMERA = BdpPermission.CAMERA
    }

    @JvmStatic
    fun requestPermissions(activity: Activity, scopes: Set<BdpPermission>, results: LinkedHashMap<Int, String>,
                           callback: AuthorizeCallback, extraInfo: HashMap<String, String>?) =
        AppContext.getInst().host.getService(PermissionManager::class.java).requestAppPermissions(activity, scopes, results,
            object : app.sandbox.api.PermissionResultCallback {
                override fun onPermissionsResult(permissionStateMap: LinkedHashMap<Int, String>?) =
                    callback.onDenied(permissionStateMap ?: LinkedHashMap())

                override fun onPermissionsRequest(permissionRequestMap: LinkedHashMap<Int, String>?) =
                    callback.onGranted(permissionRequestMap ?: LinkedHashMap())
            }, extraInfo)
}
