/*
 * Gives sandbox callers the host's configuration and the current account. getHostConfig builds a
 * HostConfig from the settings service plus the host signature and caches it in hostInfo;
 * getUserInfo2 reads the account service anew on each call.
 */
package app.sandbox.api

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.plugin.manager.PluginManager
import app.util.StringUtils
import app.host.ApiHandler
import app.host.HostProvider

open class ContextModule(context: HostProvider) : ApiHandler<HostProvider>(context) {

    private var hostInfo: HostConfig? = null

    @AnyThread
    open fun getHostConfig(): HostConfig {
        // Later calls reuse the first config, so settings changed after it is built are not seen.
        hostInfo?.let { return it }

        // Throws if no settings service is registered or its settings are not an EnvConfig.
        val sp = PluginManager.getInstance().getService(HostSettingsService::class.java)!!
        val envConfig = sp.settings as EnvConfig
        val sign = StringUtils.hostSignature(host.context)
        return HostConfig(
            envConfig.appId,
            envConfig.appName,
            envConfig.channel,
            envConfig.versionCode,
            envConfig.versionName,
            sign
        ).also {
            hostInfo = it
        }
    }

    @WorkerThread
    open fun getUserInfo2(): DeviceInfo {
        val accountService = PluginManager.getInstance().getService(AccountService::class.java)!!
        val userInfo = accountService.userInfo
        return DeviceInfo(
            userInfo.userId,
            userInfo.secUid,
            userInfo.sessionId,
            userInfo.isLogin
        )
    }
}
