package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class PageJumpHandler(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) :
    PageJumpHandlerBase(sandboxAppApiRuntime, apiInfoEntity) {
    /**
     * Success returns type 0, and every error carries type 1 in its context.
     */
    override fun handleParams(paramParser: PageJumpParams, apiInvokeInfo: ApiInvokeInfo) {
        val baseAppApi = getHostProvider().getService(BaseAppApi::class.java)
        baseAppApi.onPrepared(paramParser.url, object : ApiErrorCallback {
            override fun onSuccess() {
                val pageJumpData = PageJumpData.create()
                pageJumpData.setType(0)
                sendCallbackWithData(pageJumpData.toData())
            }

            override fun onError(error: ApiError) {
                when (error.getCode()) {
                    // Code 1000 means the jump count limit was hit. The error message is inserted
                    // as the count, so "5" gives "more then 5 times", reported as 21101.
                    1000 -> {
                        val count = error.getMessage()
                        val pageJumpData = PageJumpData.create()
                        pageJumpData.setType(1)
                        this@PageJumpHandler.publishCallback(
                            ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                                apiName,
                                String.format(
                                    "Count of page jump is more then %s times",
                                    count
                                ),
                                21101
                            ).withContext(
                                pageJumpData.toData()
                            ).build()
                        )
                    }

                    else -> {
                        // Every code other than 1000 is reported as 21102 with the non-tab
                        // message.
                        val pageJumpData2 = PageJumpData.create()
                        pageJumpData2.setType(1)
                        this@PageJumpHandler.publishCallback(
                            ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                                apiName,
                                String.format("Can only jump to non-tab pages"),
                                21102
                            ).withContext(
                                pageJumpData2.toData()
                            ).build()
                        )
                    }
                }
            }
        })
    }
}
