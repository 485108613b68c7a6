/*
 * Hands the url from the parsed params to the app service's onDownloaded and answers only from its
 * callback: a result with code 0 on success, or an error with code 21101 whose context holds a
 * result with code 1.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class ReLaunchApi(
    apiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) : NavigateApiBase(apiRuntime, apiInfoEntity) {

    override fun handleWithParams(paramParser: UrlParams, apiInvokeInfo: ApiInvokeInfo) {
        val apiService = apiRuntime.getService(BaseAppApi::class.java)
        // The reply waits for this callback, so nothing is sent until onDownloaded reports back.
        apiService.onDownloaded(paramParser.url, object : ApiErrorCallback {

            override fun onSuccess() {
                val data = ResultBuilder.create()
                data.setCode(0)
                sendCallbackWithData(data.build())
            }

            override fun onError(apiError: ApiError) {
                val data = ResultBuilder.create()
                data.setCode(1)
                // The error sent has the same message and code whatever apiError holds.
                publishCallback(
                    ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                        apiName,
                        String.format("top view is null"),
                        21101
                    )
                        .setContext(data.build()).build()
                )
            }

        })
    }

}
