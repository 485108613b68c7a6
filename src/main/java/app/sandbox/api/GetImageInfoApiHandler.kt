/*
 * Asks the BaseRecordApi service for the detail of the image at src and answers asynchronously. A
 * success copies width, height, type and orientation into the result, and a failure code is mapped
 * to an error answer. Nothing is published until the callback runs.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.sandbox.api.core.media.image.info.entity.ImageInfoEntity

class GetImageInfoApiHandler(
        sandboxAppApiRuntime: AdHost,
        apiInfoEntity: ApiInfoEntity
) : GetImageInfoApiHandler2(sandboxAppApiRuntime, apiInfoEntity) {
    override fun getImageInfo(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val mgr = apiRuntime.getService(BaseRecordApi::class.java)
        mgr.fetchDetail(paramParser.src, object : BaseRecordApi.ResultCallback<ImageInfoEntity> {
            override fun onSuccess(data: ImageInfoEntity) {
                val resultBuilder = ResultBuilder.create()
                resultBuilder.setWidth(data.width)
                resultBuilder.setHeight(data.height)
                resultBuilder.setType(data.type)
                resultBuilder.setOrientation(data.orientation)
                sendCallbackWithData(resultBuilder.build())
            }

            override fun onFailed(errorCode: Int, extraMsg: String) =
                    when (errorCode) {
                        1 -> publishCallback(
                                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                                        apiName,
                                        String.format("no such file or directory %s", paramParser.src),
                                        21101
                                ).build()
                        )
                        2 -> publishCallback(
                                ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                                        apiName,
                                        String.format("permission denied, %s %s", "read", paramParser.src),
                                        21102
                                ).build()
                        )
                        3 -> failWithMessage(extraMsg)
                        else -> failWithMethod("getImageInfo")
                    }
        })
    }
}
