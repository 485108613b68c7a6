package app.sandbox.api

/**
 * The host app as ContextModule.getHostConfig reports it: id, name, channel, version and the
 * signature of its package.
 */
class HostConfig(
    val appId: String?,
    val appName: String?,
    val channel: String?,
    val versionCode: String?,
    val versionName: String?,
    val signature: String?
)
