package app.sandbox.api

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.sandbox.api.base.manager.BdpManager
import app.util.StringUtils
import app.sandbox.api.core.host.ApiHandler
import app.host.HostProvider

open class ContextModule(context: HostProvider) : ApiHandler<HostProvider>(context) {

    private var hostInfo: HostConfig? = null

    @AnyThread
    open fun getHostConfig(): HostConfig {
        // Built once and reused; later changes to the app info settings are not picked up.
        hostInfo?.let { return it }

        val sp = BdpManager.getInst().getService(AppInfoService::class.java)
        // Throws ClassCastException if settings is not an EnvConfig.
        val envConfig = sp.settings as EnvConfig
        val sign = StringUtils.hostSignature(hostProvider.context)
        return HostConfig(
            envConfig.host,
            envConfig.domain,
            envConfig.appKey,
            envConfig.sdkVersion,
            envConfig.env,
            sign
        ).also {
            hostInfo = it
        }
    }

    /**
     * Not cached: reads the account service on each call, so login state is current.
     */
    @WorkerThread
    open fun getUserInfo2(): DeviceInfo {
        val accountService = BdpManager.getInst().getService(AccountService::class.java)
        val userInfo = accountService.userInfo
        return DeviceInfo(
            userInfo.userId,
            userInfo.secUid,
            userInfo.sessionId,
            userInfo.isLogin
        )
    }
}
