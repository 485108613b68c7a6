/*
 * Builds a HostConfig from the host settings service, which is fetched lazily on first use, and
 * returns a fixed DeviceInfo holding null, two empty strings and false.
 */
package app.sandbox.api

import app.host.HostProvider
import app.plugin.manager.PluginManager

class AppInfoProvider2(context: HostProvider) : ContextModule(context) {

    // 使用懒加载获取宿主服务
    private val bdpHostService by lazy {
        // The service is looked up once, when first accessed; the !! throws NullPointerException
        // at that point if no HostSettingsService is registered.
        PluginManager.getInstance().getService(HostSettingsService::class.java)!!
    }

    override fun getHostConfig(): HostConfig {
            // The cast throws ClassCastException when the settings object is not an EnvConfig.
            val config = bdpHostService.getSettings() as EnvConfig
            return HostConfig(
                config.appId,
                config.appName,
                config.channel,
                config.versionCode,
                config.versionName,
                ""
            )
        }

    override fun getUserInfo2(): DeviceInfo = DeviceInfo(
            null,
            "",
            "",
            false
        )
}
