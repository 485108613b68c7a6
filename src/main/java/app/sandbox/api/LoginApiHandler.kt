package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class LoginApiHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) : ApiHandler(apiRuntime, apiInfoEntity) {
    /**
     * Each login outcome publishes one result, failure as error 21100 with "login fail <reason>";
     * onRetry publishes nothing and calls retry() instead.
     */
    override fun invokeApi(apiInvokeInfo: ApiInvokeInfo) {
        host.getService(LoginApiBase::class.java)
                .login(object : LoginApiBase.LoginCallback {

                    override fun onFail(failReason: String) {
                        publishCallback(
                                ApiResult.ApiResultBuilder.ApiErrorFactory
                                        .create(apiName, String.format("login fail %s", failReason), 21100)
                                        .build())
                    }

                    override fun onSuccess() {
                        publishCallback(loginSuccessResult())
                    }

                    override fun onCancel() {
                        publishCallback(loginCancelResult())
                    }

                    override fun onRetry() {
                        retry()
                    }
                })
    }
}
