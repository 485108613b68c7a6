package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class TopViewHandler(
    apiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) : TopViewHandlerBase(apiRuntime, apiInfoEntity) {

    override fun handleParams(paramParser: TopViewParams, apiInvokeInfo: ApiInvokeInfo) {
        val apiService = getHostProvider().getService(BaseAppApi::class.java)
        // Success returns code 0. Any error, whatever its cause, reports 21101 with code 1 in its
        // context.
        apiService.onDownloaded(paramParser.url, object : ApiErrorCallback {

            override fun onSuccess() {
                val data = TopViewData.create()
                data.setCode(0)
                sendCallbackWithData(data.toData())
            }

            // The ApiError content is not passed on, so the message is always fixed.
            override fun onError(apiError: ApiError) {
                val data = TopViewData.create()
                data.setCode(1)
                publishCallback(
                    ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                        apiName,
                        String.format("top view is null"),
                        21101
                    )
                        .withContext(data.toData()).build()
                )
            }

        })
    }

}
