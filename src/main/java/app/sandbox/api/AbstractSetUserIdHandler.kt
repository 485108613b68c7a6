package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiResult

/**
 * Base of sync handlers that answer ok, or fail with the exception that stopped them.
 */
abstract class AbstractSetUserIdHandler(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : SyncApiHandler(runtime, apiInfoEntity) {
    val host: AdHost
        get() = apiRuntime

    fun makeDefaultResult(): ApiResult = makeOkResult()

    fun failResult(exception: Exception): ApiResult = apiMessageError(exception.message ?: exception.toString())
}
