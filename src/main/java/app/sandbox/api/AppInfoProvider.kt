/*
 * Supplies the sandbox with the current user's details and the launch configuration. getUserInfo2
 * reads the host client's user record on every call. getHostConfig builds a HostConfig from the
 * runtime's init parameters once and then returns that cached instance.
 */
package app.sandbox.api

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.brand.context.AppRuntime
import app.brand.core.user.UserInfoManager
import app.util.StringUtils

class AppInfoProvider(context: ApiContext2) : ContextModule(context) {
    var cachedInfo: HostConfig? = null
    @WorkerThread
    override fun getUserInfo2(): DeviceInfo {
        val userInfo2 = UserInfoManager.getHostClientUserInfo()
        return DeviceInfo(
            userInfo2.userId, userInfo2.secUid, userInfo2.sessionId,
            userInfo2.isLogin
        )
    }

    @AnyThread
    override fun getHostConfig():HostConfig {
        // After the first build, the same config is returned for this object's lifetime, so later
        // changes to the init parameters are not picked up.
        if (cachedInfo!=null){
            return cachedInfo!!
        }
        var   runtime = AppRuntime.getInst()
        var   initParams = runtime.getInitParams()
        var   launchAppid = initParams.getAppId()
        var   launchPath = initParams.getPath()
        var   launchQuery = initParams.getQuery()
        var   launchChannel = initParams.getChannel()
        var   launchSubscene= initParams.getSubScene()
        // The last field comes from the context's app id after normalizing, not from the init
        // parameters.
        var   launchTheme = StringUtils.normalize(apiContext().appId)
        var  config = HostConfig(launchAppid, launchPath, launchQuery, launchChannel, launchSubscene,launchTheme)
        cachedInfo = config
        return config

    }


}
