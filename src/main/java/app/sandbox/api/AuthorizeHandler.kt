/*
 * Authorizes a list of scopes through the AuthApiBase service and reports the outcome through this
 * handler's callbacks. An empty scope array is rejected with code 20000 before the service is
 * reached. Otherwise the service answers through a GenericOperateHandler: onSuccess sends a data
 * reply, and onFail turns each AuthErrorCode into its own error result.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult.ApiResultBuilder.ApiErrorFactory
import app.sandbox.api.AuthApiBase.AuthErrorCode
import app.sandbox.api.AuthApiBase.AuthResult
import org.json.JSONArray

class AuthorizeHandler(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) :
    ScopeApiHandler(sandboxAppApiRuntime, apiInfoEntity) {
    override fun invokeApi(paramParser: ScopeParams, apiInvokeInfo: ApiInvokeInfo) {
        if (paramParser.scopes.length() == 0) {
            publishCallback(ApiErrorFactory.error(apiName,String.format("scopes is empty"), 20000).build())
            return
        }
        // The service is looked up on each call, after the empty check, so an empty request never
        // touches it.
        val authManager = getServices()[AuthApiBase::class.java]
        authManager.authorize(paramParser.scopes, object : GenericOperateHandler<AuthResult, AuthErrorCode>(this@AuthorizeHandler) {
            override fun onSuccess(data: AuthResult) {
                sendCallbackWithData(
                    ScopeResult.obtain()
                            .setCode(null)
                            .setPermissions(JSONArray(null as Collection<*>?)).build())
            }

            override fun onFail(failType: AuthErrorCode, operateResult: Result<AuthResult, AuthErrorCode>) {
                // CANCEL reuses the shared cancelResult, and the request failures append the
                // service's message; for example LOGIN_FAIL with message "x" publishes "login fail
                // x" with code 21100. Any code not listed here goes to failWithMethod("onFail").
                when (failType){
                    AuthErrorCode.CANCEL -> publishCallback(cancelResult)
                    AuthErrorCode.LOGIN_FAIL -> publishCallback(ApiErrorFactory.error(apiName,String.format("login fail %s", operateResult.message),21100).build())
                    AuthErrorCode.REQUEST_AUTH_TICKET_FAIL -> publishCallback(ApiErrorFactory.error(apiName,String.format("request auth ticket fail %s", operateResult.message),21101).build())
                    AuthErrorCode.REQUEST_AUTH_SCOPE_INFO_FAIL -> publishCallback(ApiErrorFactory.error(apiName,String.format("request auth scope info fail %s", operateResult.message),21102).build())
                    // This is the only mapped failure that leaves out the service's message.
                    AuthErrorCode.REQUEST_NO_USAGE_SCOPE -> publishCallback(ApiErrorFactory.error(apiName,String.format("no usage scope"),21104).build())
                    AuthErrorCode.REQUEST_AUTH_CODE_FAIL -> publishCallback(ApiErrorFactory.error(apiName,String.format("request auth code fail %s", operateResult.message),21103).build())
                    else -> failWithMethod("onFail")
                }
            }
        })
    }
}
