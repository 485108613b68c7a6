package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiResult
import app.host.ApiHandler
import app.plugin.manager.PluginManager

/**
 * Base of a login handler: it asks the host's login (LoginApiBase.requestLogin) and answers once
 * the login ends, ok when the user is then logged in to the host.
 */
abstract class LoginHandlerBase(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(apiRuntime, apiInfoEntity) {

    /** The services the handler looks up: the host's (ApiHandler) ones and the plug-ins' (the host's account). */
    @JvmName("loginServices")
    fun getApiRuntime(): Services = Services()

    fun buildDefaultResult(): ApiResult = ApiResult.ApiResultBuilder.succeed(apiName).build()

    fun finishLogin() {
        val user = PluginManager.getInstance().getService(AccountService::class.java)?.userInfo
        publishCallback(if (user?.isLogin == true) buildDefaultResult() else apiMessageError("login fail"))
    }

    inner class Services {
        @Suppress("UNCHECKED_CAST")
        fun <T> getService(clazz: Class<T>): T =
            if (ApiHandler::class.java.isAssignableFrom(clazz)) apiRuntime.getService(clazz as Class<ApiHandler<*>>) as T
            else PluginManager.getInstance().getService(clazz as Class<BaseListener>) as T
    }
}
