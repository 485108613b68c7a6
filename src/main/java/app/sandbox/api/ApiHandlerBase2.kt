package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * Base of setBgAudioState: handleParams gets the call with its parameters.
 */
abstract class ApiHandlerBase2(runtime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(runtime, apiInfoEntity) {

    class ApiParams

    abstract fun handleParams(paramParser: ApiParams, apiInvokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = handleParams(ApiParams(), apiInvokeInfo)
}
