/*
 * Handles a page redirect. It hands the call's url to the runtime's BaseAppApi service and turns
 * that service's callback into the answer. Success answers code 0. Failure answers an API error
 * whose context carries code 1.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult.ApiResultBuilder

class RedirectToApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : NavigateApiBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleWithParams(paramParser: UrlParams, apiInvokeInfo: ApiInvokeInfo) {
        val apiRuntimeService = apiRuntime.getService(BaseAppApi::class.java)
        val url = paramParser.url
        apiRuntimeService.onInstalled(url, object : ApiErrorCallback {

            override fun onError(error: ApiError) {
                // Service error 1002 maps to API error 21101 ("top view is null"). Any other code,
                // such as 1003, maps to 21102.
                if (error.code != 1002) {
                    publishCallback(ApiResultBuilder.ApiErrorFactory.create(
                        apiName,
                        "Can only jump to non-tab pages", 21102
                    ).setContext(ResultBuilder.create().setCode(1).build()).build())

                } else {
                    publishCallback(ApiResultBuilder.ApiErrorFactory.create(
                        apiName,
                        "top view is null", 21101
                    ).setContext(ResultBuilder.create().setCode(1).build()).build())

                }

            }

            // Code 0 is ResultBuilder's "done" value, matching the code 1 that both error branches
            // set.
            override fun onSuccess() {
                sendCallbackWithData(ResultBuilder.create().setCode(0).build())
            }
        })
    }
}
