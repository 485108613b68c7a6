package app.mini.core.config

import app.platform.runtime.AppContext
import app.sandbox.api.AppInfo
import app.sandbox.api.LaunchInfo

/**
 * A handler of a part of the running mini-app's config (its packages): it sets that part up for
 * the app (configure) where it supports it and is enabled.
 */
abstract class BaseAppConfigHandler(protected val app: AppContext) {
    abstract val isSupported: Boolean

    abstract fun configure(appInfo: AppInfo, packageConfigs: Array<LaunchInfo.PackageSpecEntry>)

    abstract fun getEnabled(): Boolean
}
