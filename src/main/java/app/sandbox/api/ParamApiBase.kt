package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * Base of navigateBack: it reads "delta", the number of pages to close (1 when absent).
 */
abstract class ParamApiBase(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    inner class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        val delta: Int = apiInvokeInfo.getParam("delta", Int::class.javaObjectType) as? Int ?: 1
    }

    abstract fun handleWithParams(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        handleWithParams(ParamParser(apiInvokeInfo), apiInvokeInfo)
    }
}
