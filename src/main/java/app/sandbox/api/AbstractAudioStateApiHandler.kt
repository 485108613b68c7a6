/*
 * Answers getAudioState. invokeApi parses audioId first and returns the parser's error as the
 * answer when there is one. Only a clean parse reaches the subclass's getAudioState, which builds
 * its answer with buildSuccess or buildError.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of getAudioState and getAudioStateSync: getAudioState answers once the call's audioId parses.
 */
abstract class AbstractAudioStateApiHandler(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : TwinApiHandler(runtime, apiInfoEntity) {

    abstract fun getAudioState(parser: ParamParser, context: ApiInvokeInfo): ApiResult

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val parser = ParamParser(apiInvokeInfo)
        return parser.error ?: getAudioState(parser, apiInvokeInfo)
    }

    fun buildError(message: String): ApiResult = apiMessageError(message)

    fun buildSuccess(data: ApiContext): ApiResult = makeOkResult(data)

    /**
     * The audioId reading and its error come from AudioParamApiBase.AudioIdParamParser.
     */
    class ParamParser(apiInvokeInfo: ApiInvokeInfo) : AudioParamApiBase.AudioIdParamParser(apiInvokeInfo)
}
