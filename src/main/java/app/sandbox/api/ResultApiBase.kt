package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * Base of an API that takes no parameter: the subclass runs it and answers ok.
 */
abstract class ResultApiBase(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    abstract fun execute(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = execute(ParamParser(), apiInvokeInfo)

    fun callbackOk() = sendSuccess()

    class ParamParser
}
