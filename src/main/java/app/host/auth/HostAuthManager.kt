package app.host.auth

import app.host.HostProvider
import app.sandbox.api.AuthProvider

/**
 * The host's authorization of a mini-app launched for another app: that app's launch config
 * (its name and package), and whether the authorization is on and still valid.
 */
abstract class HostAuthManager(context: HostProvider) : AuthProvider(context) {
    abstract fun getLaunchConfig(): LaunchConfig?

    abstract fun isEnabled(): Boolean

    abstract fun isValid(): Boolean

    class LaunchConfig(@JvmField val appName: String?, @JvmField val appPackage: String?)
}
