package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of openSchema: the handler reads the call's own json and hands it to the host's ad proxy.
 */
abstract class OpenSchemaApiBase(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    /** The call's params; the handler reads them from the invoke info's json. */
    inner class ParamParser(val apiInvokeInfo: ApiInvokeInfo)

    val host: AdHost
        get() = apiRuntime

    /** The answer when the host gives no ad proxy to open with. */
    val notReadyResult: ApiResult
        get() = apiMessageError("feature is not supported in app")

    abstract fun handleRequest(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        handleRequest(ParamParser(apiInvokeInfo), apiInvokeInfo)
    }
}
