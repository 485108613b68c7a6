package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiResult

/**
 * Base of the real-name check (authenticateRealName): the answers once the user's real name is
 * known to be verified, the login has expired, the verification failed, or the server answered
 * an error code.
 */
abstract class ApiRuntimeBase(runtime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {
    fun onVerified() = sendSuccess()

    fun onLoginExpired() = publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, "login expired", 21100).build())

    fun onVerifyFailed() = failWithMessage("real name auth fail")

    fun showErrorCode(code: String) = failWithMessage("real name auth fail $code")

    fun createErrorResult(throwable: Throwable): ApiResult = apiHandleError(throwable)
}
