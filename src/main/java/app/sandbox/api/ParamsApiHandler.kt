package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.host.HostProvider
import org.json.JSONArray

/**
 * Base of the handlers that request (or remove) the data of a keyList (an array): answers a missing or
 * mistyped keyList, else calls handleParams.
 */
abstract class ParamsApiHandler(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : ApiResponder(runtime, apiInfoEntity) {
    fun getHostProvider(): HostProvider = apiRuntime.getEnvironment()

    abstract fun handleParams(paramParser: ParamsParser, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        when (val keyList = apiInvokeInfo.getParam("keyList", JSONArray::class.java)) {
            null -> publishCallback(ParamErrors.missingParam(apiName, "keyList"))
            !is JSONArray -> publishCallback(ParamErrors.wrongParamType(apiName, "keyList", "Array"))
            else -> handleParams(ParamsParser(keyList), apiInvokeInfo)
        }
    }

    class ParamsParser(val keyList: JSONArray)
}
