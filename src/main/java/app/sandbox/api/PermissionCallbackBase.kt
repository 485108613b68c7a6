package app.sandbox.api

/**
 * The answer to a request for Android permissions (PermissionManager.requestSystemPermissions).
 */
abstract class PermissionCallbackBase {
    abstract fun onGranted()

    abstract fun onDenied(reason: String?)
}
