package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiResult

/**
 * Base of the handler that logs the user out of the host's account (LoginApiBase2.logout).
 */
abstract class LogoutApiBase(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {
    fun getHost(): AdHost = apiRuntime

    /** The answer when the host's account has started the logout. */
    val startResult: ApiResult
        get() = ApiResult.ApiResultBuilder.succeed(apiName).build()
}
