/*
 * Handles a navigate-back call by passing the parsed delta to BaseAppApi.onStatusChanged. It turns
 * the asynchronous outcome into an API result. Success sends data with code 0, and both error
 * branches publish an API error whose context carries code 1.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult.ApiResultBuilder

class NavigateBackApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : ParamApiBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleWithParams(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val apiRuntimeService = apiRuntime.getService(BaseAppApi::class.java)
        val delta = paramParser.delta
        apiRuntimeService.onStatusChanged(delta, object : ApiErrorCallback {

            override fun onError(error: ApiError) {
                // Only error code 1002 takes the else branch, giving 21101 with the top-view
                // message. Every other code, including ones not listed here, gives 21102 with the
                // first-page message.
                if (error.code != 1002) {
                    publishCallback(
                        ApiResultBuilder.ApiErrorFactory.create(
                            apiName,
                            "cannot navigate back at first page",
                            21102
                        ).setContext(ResultBuilder.create().setCode(1).build()).build()
                    )

                } else {
                    publishCallback(
                        ApiResultBuilder.ApiErrorFactory.create(
                            apiName,
                            "top view is null",
                            21101
                        ).setContext(ResultBuilder.create().setCode(1).build()).build()
                    )
                }

            }

            override fun onSuccess() {
                sendCallbackWithData(ResultBuilder.create().setCode(0).build())
            }
        })
    }
}
