/*
 * Answers the app-info API call with the parameters the app was cold-started with, which it reads
 * from the ColdLaunchOptionHolder service on each invoke.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class AppInfoApi(
    apiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : BaseAppInfoApi(apiRuntime, apiInfoEntity) {

    public override fun handleInvoke(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val coldLaunchOptionHolder = apiRuntime.getService<ColdLaunchOptionHolder>(
            ColdLaunchOptionHolder::class.java
        )
        val coldLaunchOption = coldLaunchOptionHolder.getOption()

        // Each field is copied one to one, except that the option's refererInfo goes to the
        // builder's referrerInfo and isSticky becomes sticky.
        val launchAppBuilder = Builder.create()
            .path(coldLaunchOption.path)
            .query(coldLaunchOption.query)
            .scene(coldLaunchOption.scene)
            .subScene(coldLaunchOption.subScene)
            .shareTicket(coldLaunchOption.shareTicket)
            .groupId(coldLaunchOption.groupId)
            .referrerInfo(coldLaunchOption.refererInfo)
            .sticky(coldLaunchOption.isSticky)
            .build()
        return buildResult(launchAppBuilder)
    }
}
