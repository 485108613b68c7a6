/*
 * Answers an app-info request by copying the launch fields from the environment service into a
 * result builder, one setter per field, and returning the built result.
 */
package app.sandbox.api

import app.api.info.ApiResult
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class GetAppInfoApi:BaseAppInfoApi {
    constructor(sandboxAppApiRuntime:SandboxAppApiRuntime,apiInfoEntity: ApiInfoEntity):super(sandboxAppApiRuntime,apiInfoEntity){

    }
    override fun handleInvoke(apiInvokeInfo: ApiInvokeInfo):ApiResult {
       // The !! throws NullPointerException when the service has no environment, so the call fails
       // instead of returning partial data.
       var  launchOption =  apiRuntime.getService(ApiEnvironmentBase::class.java).getEnvironment()!!
        var builder= Builder.create()
        builder.path(launchOption.path)
        builder.query(launchOption.query)
        builder.scene(launchOption.scene)
        builder.subScene(launchOption.subScene)
        builder.shareTicket(launchOption.shareTicket)
        builder.groupId(launchOption.groupId)
        builder.referrerInfo(launchOption.refererInfo)
        builder.sticky(launchOption.isSticky)
       return buildResult(builder.build())
    }
}
