/*
 * Checks audioId before the subclass sees the call. handleApi builds an AudioIdParamParser. If the
 * parser holds an error, handleApi publishes it as the call's answer and returns. Otherwise it
 * passes the parser to destroyAudio, so destroyAudio never sees the placeholder 0.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of destroyAudioInstance: destroyAudio gets the call once its audioId parses.
 */
abstract class AudioParamApiBase(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {
    val runtime: AdHost
        get() = apiRuntime

    abstract fun destroyAudio(paramParser: AudioIdParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val paramParser = AudioIdParamParser(apiInvokeInfo)
        paramParser.error?.let {
            publishCallback(it)
            return
        }
        destroyAudio(paramParser, apiInvokeInfo)
    }

    /** The call's audioId (an Integer); error says why there is none. */
    open class AudioIdParamParser(apiInvokeInfo: ApiInvokeInfo) {
        val audioId: Int
        var error: ApiResult? = null

        init {
            val value = apiInvokeInfo.getParam("audioId", Int::class.javaObjectType)
            // A missing or non-Int value leaves audioId at 0. A null value records missingParam;
            // any other non-Int value records wrongParamType naming Integer.
            audioId = value as? Int ?: 0
            if (value !is Int) {
                error = if (value == null) ParamErrors.missingParam(apiInvokeInfo.apiName, "audioId")
                else ParamErrors.wrongParamType(apiInvokeInfo.apiName, "audioId", "Integer")
            }
        }
    }
}
