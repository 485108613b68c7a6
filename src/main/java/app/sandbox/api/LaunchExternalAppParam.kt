/*
 * Immutable parameters for launching an external app; downloadUrl is the only nullable field.
 */
package app.sandbox.api

data class LaunchExternalAppParam(
    @JvmField val packageName: String,
    @JvmField val appName: String,
    @JvmField val launchScheme: String,
    @JvmField val downloadIfNotInstall: Boolean,
    @JvmField val downloadUrl: String?,
    @JvmField val showDialog: Boolean
)
