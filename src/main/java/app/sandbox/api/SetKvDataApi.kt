/*
 * Stores the parsed key-value list through KvDataService.setKvData and reports the outcome through
 * an OperateHandler built with this handler. Success sends an empty response. Each of the three
 * listed ErrorCode values is published as an API error with its own numeric code.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult.ApiResultBuilder

class SetKvDataApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : KvDataApi(sandboxAppApiRuntime, apiInfoEntity) {

    override fun execute(paramParser: KvDataParams, apiInvokeInfo: ApiInvokeInfo) {
        val storage = apiRuntime.getService(KvDataService::class.java)
            storage.setKvData(paramParser.kvDataList, object : OperateHandler<ErrorCode>(this) {

            override fun onFail(failType: ErrorCode, operateResult: TypedError<ErrorCode>) {
                // ERROR_COMMON maps to 20000 and ERROR_PARAM to 21101, and both carry the
                // service's message, or an empty string when it is null. ERROR_CALLBACK_NULL maps
                // to 21100 with a fixed message. Any other value publishes nothing.
                when (failType) {
                    ErrorCode.ERROR_COMMON -> {
                        publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName,
                                "${operateResult.errMsg.orEmpty()}", 20000
                            ).build()
                        )
                    }

                    ErrorCode.ERROR_PARAM -> {
                        publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName,
                                "${operateResult.errMsg.orEmpty()}", 21101
                            ).build()
                        )
                    }

                    ErrorCode.ERROR_CALLBACK_NULL -> {
                        publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName,
                                "requestResult is null", 21100
                            ).build()
                        )
                    }

                    else -> {}
                }
            }

            override fun onSuccess() {
                sendEmpty()
            }
        })
    }
}
