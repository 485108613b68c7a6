/*
 * Requests cloud storage data for the parsed key list through the host's ApiService and publishes
 * the outcome. On success the returned JSON becomes the callback data. On failure the ErrorCode's
 * position selects an API error code and message.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONObject

class GetUserCloudStorageApi(
    apiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) : ParamsApiHandler(apiRuntime, apiInfoEntity) {

    override fun handleParams(paramParser: ParamsParser, apiInvokeInfo: ApiInvokeInfo) {
        val apiService = getHostProvider().getService(ApiService::class.java)
        val requestKeyList = paramParser.keyList
        apiService.requestData(
            requestKeyList, object : GenericOperateHandler<JSONObject, ErrorCode>(this) {
                override fun onFail(
                    errorCode: ErrorCode,
                    requestResult: Result<JSONObject, ErrorCode>
                ) {
                    // The branches switch on ordinal rather than on named constants, so the codes
                    // depend on ErrorCode's declaration order. Ordinal 0 gives 20000, 1 gives
                    // 21101 and 2 gives 21100. This matches GetCloudStorageByLocationApi only
                    // while ERROR_COMMON, ERROR_PARAM and ERROR_CALLBACK_NULL stay declared first,
                    // in that order.
                    when ((errorCode as ErrorCode).ordinal) {
                        0 -> {
                            // A null errMsg becomes an empty string, and formatting it with "%s"
                            // leaves the text unchanged.
                            val requestResultMsg = requestResult.errMsg ?: ""
                            this@GetUserCloudStorageApi.publishCallback(
                                ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                                    apiName,
                                    String.format("%s", requestResultMsg),
                                    20000
                                ).build()
                            )
                        }

                        1 -> {
                            val requestResultMsg = requestResult.errMsg ?: ""
                            this@GetUserCloudStorageApi.publishCallback(
                                ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                                    apiName,
                                    String.format("%s", requestResultMsg),
                                    21101
                                ).build()
                            )
                        }

                        // This branch uses a fixed message and ignores the service's errMsg.
                        2 -> this@GetUserCloudStorageApi.publishCallback(
                            ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                                apiName, String.format("requestResult is null"),
                                21100
                            ).build()
                        )
                    }
                }

                override fun onSuccess(handler: JSONObject) {
                    // The parameter is already typed JSONObject, so this cast cannot fail; the
                    // object is sent unchanged as the answer's data.
                    val contextJson = handler as JSONObject
                    val data = ApiContext(contextJson)
                    sendCallbackWithData(data)
                }
            })
    }
}
