/*
 * Reports whether the host's authorization can be used now, as an ok result carrying one
 * authorized flag.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.host.auth.HostAuthManager

class CheckAuthApi(
    runtime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : AuthResultApi(runtime, apiInfoEntity) {
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        return makeOkResult(host().getService(AuthProvider::class.java).let {
            AuthResultBuilder.create().run {
                val authManager = it as HostAuthManager
                // True only when a launch config exists with a non-empty app name and package and
                // the manager is enabled and valid; a null config makes the chain null, and ==
                // true turns that into false.
                setAuthorized(authManager.getLaunchConfig()?.let { launchConfig ->
                    launchConfig.appName.isNullOrEmpty().not() && launchConfig.appPackage.isNullOrEmpty().not() && authManager.isEnabled() && authManager.isValid()
                } == true)
                build()
            }
        })
    }
}
