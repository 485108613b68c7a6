package app.sandbox.api

import com.bytedance.pangolin.game.PangrowthGameSDK

/**
 * The host app as ContextModule.getHostConfig reports it: id, name, channel, version (its
 * version code, and its version name as appVersion) and the signature of its package.
 */
class HostConfig(
    val appId: String?,
    val appName: String?,
    val channel: String?,
    val versionCode: String?,
    val appVersion: String?,
    val signature: String?,
    /** The version of the SDK the host embeds, which runs the mini-apps. */
    val sdkVersion: String? = PangrowthGameSDK.getVersion(),
    /** The version of the mini-apps' JS library: none is loaded here (the engine is a stand-in). */
    val libVersion: String? = null
)
