/*
 * Immutable value holding an app's name and package, plus an optional download URL.
 */
package app.sandbox.api

data class LaunchAppConfig(
    @JvmField val appName: String,
    @JvmField val appPackage: String,
    @JvmField val appDownloadUrl: String?
)
