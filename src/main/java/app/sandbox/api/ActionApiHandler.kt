package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.host.HostProvider

/**
 * Base of dealUserRelation: invokeApi gets the call with the user it is about and the action on
 * the relation to that user.
 */
abstract class ActionApiHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    /** The services of the host the call runs in. */
    fun getServices(): HostProvider = apiRuntime.environment

    fun getOkResult(): ApiResult = ApiResult.ApiResultBuilder.succeed(apiName).build()

    abstract fun invokeApi(paramParser: ActionParams, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = invokeApi(ActionParams(apiInvokeInfo), apiInvokeInfo)

    class ActionParams(apiInvokeInfo: ApiInvokeInfo) {
        val userId = apiInvokeInfo.getParam("userId", String::class.java) as? String
        val action = apiInvokeInfo.getParam("action", String::class.java) as? String
    }
}
