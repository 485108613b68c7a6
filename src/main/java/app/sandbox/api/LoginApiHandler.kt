package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class LoginApiHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : ApiHandler(apiRuntime, apiInfoEntity) {
    /**
     * Each login outcome publishes one result, failure as error 21100 with "login fail <reason>";
     * a login asked for in the background publishes nothing and calls retry() instead.
     */
    override fun invokeApi(apiInvokeInfo: ApiInvokeInfo) {
        host.getService(LoginApiBase::class.java)
                .login(object : LoginCallback {

                    override fun onLoginFail(failReason: String) {
                        publishCallback(
                                ApiResult.ApiResultBuilder.ApiErrorFactory
                                        .create(apiName, String.format("login fail %s", failReason), 21100)
                                        .build())
                    }

                    override fun onLoginSuccess() {
                        publishCallback(loginSuccessResult())
                    }

                    override fun onLoginUnsupported() {
                        publishCallback(loginCancelResult())
                    }

                    override fun onLoginWhenBackground() {
                        retry()
                    }
                })
    }
}
