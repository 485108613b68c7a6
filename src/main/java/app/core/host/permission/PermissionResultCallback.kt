package app.core.host.permission

import app.sandbox.api.PermissionCallbackBase

/**
 * The answer to a request for Android permissions (PermissionsManager.requestPermissions), under
 * the render APIs' name.
 */
abstract class PermissionResultCallback : PermissionCallbackBase()
