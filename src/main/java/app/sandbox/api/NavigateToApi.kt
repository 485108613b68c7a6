/*
 * Handles a navigate-to call by passing the parsed url to BaseAppApi.onPrepared and turning the
 * callback outcome into an API result. Error code 1000 is reported as a page-jump limit with API
 * code 21101. Any other error is reported as a tab-page restriction with API code 21102.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class NavigateToApi(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) :
    NavigateApiBase(sandboxAppApiRuntime, apiInfoEntity) {
    /**
     * Success returns code 0, and every error carries code 1 in its context.
     */
    override fun handleWithParams(paramParser: UrlParams, apiInvokeInfo: ApiInvokeInfo) {
        val baseAppApi = apiRuntime.getService(BaseAppApi::class.java)
        baseAppApi.onPrepared(paramParser.url, object : ApiErrorCallback {
            override fun onSuccess() {
                val pageJumpData = ResultBuilder.create()
                pageJumpData.setCode(0)
                sendCallbackWithData(pageJumpData.build())
            }

            override fun onError(error: ApiError) {
                // The branch is chosen by the numeric error code alone, so any code other than
                // 1000, including new ones, lands in the else branch.
                when (error.getCode()) {
                    1000 -> {
                        // For code 1000 the error message is used as the limit count and inserted
                        // unchanged into the %s placeholder; for example, a message of 10 puts 10
                        // into the returned text.
                        val count = error.getMessage()
                        val pageJumpData = ResultBuilder.create()
                        pageJumpData.setCode(1)
                        // The qualified receiver makes clear that publishCallback belongs to the
                        // handler and not to the anonymous callback object.
                        this@NavigateToApi.publishCallback(
                            ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                                apiName,
                                String.format(
                                    "Count of page jump is more then %s times",
                                    count
                                ),
                                21101
                            ).setContext(
                                pageJumpData.build()
                            ).build()
                        )
                    }

                    else -> {
                        val pageJumpData2 = ResultBuilder.create()
                        pageJumpData2.setCode(1)
                        this@NavigateToApi.publishCallback(
                            ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                                apiName,
                                String.format("Can only jump to non-tab pages"),
                                21102
                            ).setContext(
                                pageJumpData2.build()
                            ).build()
                        )
                    }
                }
            }
        })
    }
}
