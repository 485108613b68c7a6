package app.sandbox.api

import app.host.HostProvider
import app.plugin.manager.BdpManager

class AppInfoProvider2(context: HostProvider) : ContextModule(context) {

    // 使用懒加载获取宿主服务
    private val bdpHostService by lazy {
        // Resolved on the first hostConfig read, not at construction.
        BdpManager.getInst().getService(ServiceProvider3::class.java)
    }

    override val hostConfig: HostConfig
        get() {
            // Throws ClassCastException if the settings object is not an EnvConfig.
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

    /**
     * Always a new DeviceInfo with null, empty and false fields.
     */
    override val userInfo2: DeviceInfo
        get() = DeviceInfo(
            null,
            "",
            "",
            false
        )
}
