/*
 * Handles a switch-tab call by passing the parsed url to BaseAppApi.onOpened and turning the
 * outcome into an API result. Success sends data with code 0. On error, it publishes an API error
 * whose context carries code 1.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult.ApiResultBuilder

class SwitchTabApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : NavigateApiBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleWithParams(paramParser: UrlParams, apiInvokeInfo: ApiInvokeInfo) {
        val apiRuntimeService = apiRuntime.getService(BaseAppApi::class.java)
        val url = paramParser.url
        apiRuntimeService.onOpened(url, object : ApiErrorCallback {

            override fun onError(error: ApiError) {
                // Only error code 1004 gives 21102 with the not-tab message. Every other code,
                // unknown ones included, is reported as 21101 with the top-view message.
                if (error.code != 1004) {
                    publishCallback(ApiResultBuilder.ApiErrorFactory.create(
                        apiName,
                        "top view is null", 21101
                    ).setContext(ResultBuilder.create().setCode(1).build()).build())

                } else {
                    publishCallback(ApiResultBuilder.ApiErrorFactory.create(
                        apiName,
                        "The target page is not tab", 21102
                    ).setContext(ResultBuilder.create().setCode(1).build()).build())

                }

            }

            override fun onSuccess() {
                sendCallbackWithData(ResultBuilder.create().setCode(0).build())
            }
        })
    }
}
