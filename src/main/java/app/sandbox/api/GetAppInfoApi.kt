package app.sandbox.api

import app.api.legacy.ApiCallbackData
import app.api.legacy.ApiInfoEntity
import app.api.legacy.ApiInvokeInfo

class GetAppInfoApi:BaseAppInfoApi {
    constructor(sandboxAppApiRuntime:SandboxAppApiRuntime,apiInfoEntity: ApiInfoEntity):super(sandboxAppApiRuntime,apiInfoEntity){

    }
    /**
     * Copies each launch field from the current environment into the result, including the share
     * ticket, group id and sticky flag.
     */
    override fun getAppInfo(apiInvokeInfo: ApiInvokeInfo):ApiCallbackData {
       // Read on every call, so the result reflects the environment at the time of the call.
       var  launchOption =  getHost().getService(ApiEnvironmentBase::class.java).environment
        var builder= Builder.create()
        builder.setPath(launchOption.path)
        builder.setQuery(launchOption.query)
        builder.setScene(launchOption.scene)
        builder.setSubScene(launchOption.subScene)
        builder.setShareTicket(launchOption.shareTicket)
        builder.setGroupId(launchOption.groupId)
        builder.setRefererInfo(launchOption.refererInfo)
        builder.setSticky(launchOption.isSticky)
       return wrapResult(builder.build())
    }
}
