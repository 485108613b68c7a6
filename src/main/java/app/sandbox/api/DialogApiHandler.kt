package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.host.HostProvider

/**
 * Base of the UI APIs, answered when the dialog or UI service they ask answers (showModal,
 * showActionSheet, the navigation bar, ...). Text typed into a dialog comes first and goes into
 * the answer as content.
 */
abstract class DialogApiHandler(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {
    private var input: String? = null

    val runtime: AdHost
        get() = apiRuntime

    fun getHost(): AdHost = apiRuntime

    fun getHostProvider(): HostProvider = apiRuntime.environment

    /** A failure the service did not foresee: an internal error with its message. */
    fun onFailure(extraMsg: String) = publishCallback(CallbackDataHelper.internalError(apiName, extraMsg))

    fun sendError(apiResult: ApiResult) = publishCallback(apiResult)

    /** The failure of a dialog that the host's UI service could not take, with its message. */
    fun createFailResult(result: app.sandbox.api.ApiResult): ApiResult = apiMessageError(result.message ?: "")

    fun sendInput(input: String?) {
        this.input = input
    }

    fun sendResult(result: ApiContext) = sendCallbackWithData(input?.let { result.put("content", it) } ?: result)

    companion object {
        /** The value of a required param, or null after handing its parameter error to [error]. */
        @JvmStatic
        fun <T> required(apiInvokeInfo: ApiInvokeInfo, key: String, type: Class<T>, error: (ApiResult) -> Unit): T? {
            val value = apiInvokeInfo.getParam(key, type)
            if (type.isInstance(value)) return type.cast(value)
            error(if (value == null) ApiHandler2.ParamErrors.missingParam(apiInvokeInfo.apiName, key)
                  else ApiHandler2.ParamErrors.wrongParamType(apiInvokeInfo.apiName, key, type.simpleName))
            return null
        }
    }
}
