/*
 * Answers setVolumeControlStream through the async callback. handleApi checks that streamType is
 * an Int, wraps it in a ParamParser and calls applyStreamType. The subclass then answers through
 * postResult, callbackOk, callbackInternalError or callbackNotSupported; a bad streamType is
 * answered here instead.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of setVolumeControlStream: it reads the call's streamType (an AudioManager.STREAM_*
 * number), and the subclass hands it to the VolumeService.
 */
abstract class AbsVolumeControlStreamApi(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    fun getAppContext(): AdHost = apiRuntime

    abstract fun applyStreamType(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        // Asking for the boxed Integer class lets a missing value come back as null, so it can be
        // told apart from a value of the wrong type.
        val streamType = apiInvokeInfo.getParam("streamType", Int::class.javaObjectType)
        // A null value is answered as a missing parameter and any non-Int as a wrong type
        // ("Number"). In both cases applyStreamType is never called.
        if (streamType !is Int) {
            return publishCallback(
                if (streamType == null) ParamErrors.missingParam(apiName, "streamType")
                else ParamErrors.wrongParamType(apiName, "streamType", "Number")
            )
        }
        applyStreamType(ParamParser(streamType), apiInvokeInfo)
    }

    fun postResult(result: ApiResult) = publishCallback(result)

    fun resultFromThrowable(throwable: Throwable): ApiResult = apiHandleError(throwable)

    fun callbackInternalError(extraMsg: String) = publishCallback(CallbackDataHelper.internalError(apiName, extraMsg))

    /**
     * For example, callbackNotSupported("setVolumeControlStream") fails with
     * "setVolumeControlStream is not supported in app".
     */
    fun callbackNotSupported(api: String) = failWithMessage("$api is not supported in app")

    fun callbackOk() = sendSuccess()

    class ParamParser(val streamType: Int)
}
