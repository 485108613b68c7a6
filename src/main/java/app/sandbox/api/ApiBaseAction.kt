package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of the handler of addShortcut: the call goes to addShortcut, and a shortcut the service
 * can't add at all is answered with defaultFailResult.
 */
abstract class ApiBaseAction(runtime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(runtime, apiInfoEntity) {

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = addShortcut(apiInvokeInfo)

    abstract fun addShortcut(apiInvokeInfo: ApiInvokeInfo)

    /** A failure that names no reason. */
    fun defaultFailResult(): ApiResult = ApiResult.ApiResultBuilder.ApiErrorFactory.createCommonFailApiResult(apiName).build()
}
