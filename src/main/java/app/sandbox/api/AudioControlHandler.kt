/*
 * Handles an asynchronous audio control call. handleApi reads audioId, operationType and an
 * optional currentTime through AudioParamParser. If the parser holds an error result, that result
 * is published. Otherwise the audio id goes to the AudioPlayer service with a numeric code chosen
 * from the operation. Results return through publishCallback, not as a return value.
 */
package app.sandbox.api

import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.api.info.ApiInfoEntity

abstract class AudioControlHandler constructor(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity): AsyncApiHandler(apiRuntime,
    apiInfoEntity) {

    /**
     * Publishes an error with code 20000 under this handler's apiName; handleApi calls it from its
     * else branch.
     */
    fun reportUnknownCommand() {
        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, String.format("Unknown command"), 20000).build())
    }

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo):Unit {
        val paramParser = AudioParamParser(apiInvokeInfo)
        // A non-null result means a parameter check failed. Publishing it and returning keeps the
        // audioId!! calls below from seeing null, because a null audioId always sets result.
        paramParser.result?.let {
            publishCallback(it)
            return
        }
        val audioPlayer = (this as OperateAudioApiHandler).apiRuntime.getService(AudioPlayer::class.java)
        // play, pause and stop go through operate with codes 1, 2 and 3; seek uses operateAt with
        // code 4 and passes currentTime, which may be null.
        when (paramParser.operationType) {
            "play" ->
                audioPlayer.operate(paramParser.audioId!!, 1, this as OperateAudioApiHandler)
            "pause" ->
                audioPlayer.operate(paramParser.audioId!!, 2, this as OperateAudioApiHandler)
            "stop" ->
                audioPlayer.operate(paramParser.audioId!!, 3, this as OperateAudioApiHandler)
            "seek" ->
                audioPlayer.operateAt(paramParser.audioId!!, 4, this as OperateAudioApiHandler, paramParser.currentTime)
            else ->
                (this as OperateAudioApiHandler).reportUnknownCommand()
        }
    }

    inner class AudioParamParser constructor(apiInvokeInfo: ApiInvokeInfo) {
        val audioId: Int?
        val currentTime: Int?
        val operationType: String?

        var result: ApiResult? = null

        /**
         * Each failing check overwrites result, so when several fail the last one decides the
         * reported error. For example, a missing operationType ends as invalidParam from the
         * whitelist check.
         */
        init {
            val apiName = apiInvokeInfo.apiName
            val _audioId = apiInvokeInfo.getParam("audioId", Int::class.javaObjectType)
            if (_audioId is Int) {
                audioId = _audioId
            } else if (_audioId == null) {
                result = ApiHandler2.ParamErrors.missingParam(apiName, "audioId")
                audioId = null
            } else {
                result = ApiHandler2.ParamErrors.wrongParamType(apiName, "audioId", "Integer")
                audioId = null
            }
            val _operationType = apiInvokeInfo.getParam("operationType", String::class.java)
            if (_operationType is String) {
                operationType = _operationType
            } else if (_operationType == null) {
                result = ApiHandler2.ParamErrors.missingParam(apiName, "operationType")
                operationType = null
            } else {
                result = ApiHandler2.ParamErrors.wrongParamType(apiName, "operationType", "String")
                operationType = null
            }
            // Accepts only the four operations handleApi dispatches; a null operationType also
            // fails here.
            if (!(operationType !=null && (operationType.equals("play") || operationType.equals("pause") || operationType.equals("stop") || operationType.equals("seek"))) ) {
                result = ApiHandler2.ParamErrors.invalidParam(apiName, "operationType")
            }
            // currentTime is optional: an absent or non-Int value becomes null without setting
            // result.
            val _currentTime = apiInvokeInfo.getParam("currentTime", Int::class.javaObjectType)
            if (_currentTime is Int) {
                currentTime = _currentTime
            } else {
                currentTime = null
            }
        }
    }

}
