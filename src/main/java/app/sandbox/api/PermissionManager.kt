package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

/**
 * Decides whether a mini-app may use a url for a purpose ("request", "upload", "download",
 * "socket", "webview", "appids"): DomainPermissionChecker.
 */
abstract class PermissionManager(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun isDomainCheckDisabled(): Boolean

    abstract fun allowAll(permissionType: String?): Boolean

    abstract fun checkPermission(type: String, url: String): Boolean
}
