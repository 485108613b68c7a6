package app.api.info

import app.sandbox.api.AdHost
import app.sandbox.api.AsyncApiHandler

/**
 * Base of the handler that opens a user's profile in the host (openAwemeUserProfile): doInvoke
 * gets the call with the id of the user (gid), and answers through sendResult. (app.sandbox.api's
 * BaseApi is another class of this name: a host service.)
 */
abstract class BaseApi(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(apiRuntime, apiInfoEntity) {
    fun runtime(): AdHost = apiRuntime

    fun apiName(): String = apiName

    fun sendResult(result: ApiResult) = publishCallback(result)

    fun successResult(): ApiResult = ApiResult.ApiResultBuilder.succeed(apiName).build()

    fun exceptionResult(throwable: Throwable): ApiResult = apiHandleError(throwable)

    abstract fun doInvoke(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = doInvoke(ParamParser(apiInvokeInfo), apiInvokeInfo)

    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        val value = apiInvokeInfo.getParam("gid", String::class.java) as? String
    }
}
