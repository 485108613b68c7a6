package app.sandbox.api

/**
 * The answer to a request for mini-app permissions (PermissionManager.requestAppPermissions): each
 * permission's id with "ok" (allowed) or "fail".
 */
interface PermissionResultCallback {
    /** At least one permission was refused. */
    fun onPermissionsResult(permissionStateMap: LinkedHashMap<Int, String>?)

    /** Every permission was allowed. */
    fun onPermissionsRequest(permissionRequestMap: LinkedHashMap<Int, String>?)
}
