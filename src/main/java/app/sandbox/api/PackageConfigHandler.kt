/*
 * Configuration handler that reports itself as unsupported yet enabled, and ignores the package
 * specs passed to configure.
 */
package app.sandbox.api

import app.platform.runtime.AppContext
import app.mini.core.config.BaseAppConfigHandler
import app.sandbox.api.AppInfo

class PackageConfigHandler(
    mApp: AppContext
) : BaseAppConfigHandler(mApp) {

    override val isSupported: Boolean
        get() = false

    override fun configure(
        appInfo: AppInfo,
        packageConfigs: Array<LaunchInfo.PackageSpecEntry>
    ) {
    }

    override fun getEnabled(): Boolean {
        return true
    }
}
