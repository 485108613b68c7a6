package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * A handler whose API has nothing to do on the native side: it answers ok at once.
 */
open class ApiHandlerSimple(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : SyncApiHandler(runtime, apiInfoEntity) {
    override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult = makeOkResult()
}
