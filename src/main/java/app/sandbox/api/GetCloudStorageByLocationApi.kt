/*
 * Reads cloud storage entries for the parsed key list and type through the runtime's
 * BaseCloudStorageApi service, then publishes the outcome. On success the returned JSON becomes
 * the callback data. On failure each named ErrorCode is turned into its own API error code and
 * message.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult.ApiResultBuilder
import org.json.JSONObject

class GetCloudStorageByLocationApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : StorageApiBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleWithParams(
        paramParser: StorageParams,
        apiInvokeInfo: ApiInvokeInfo,
    ) {
        val storage = apiRuntime.getService(BaseCloudStorageApi::class.java)
        storage.getStorage(
            paramParser.keyList, paramParser.type,
            object : GenericOperateHandler<JSONObject, ErrorCode>(this) {

                // The service's JSON is wrapped unchanged in an ApiContext and sent as the
                // answer's data.
                override fun onSuccess(data: JSONObject) {
                    sendCallbackWithData(ApiContext(data))
                }

                override fun onFail(failType: ErrorCode, operateResult: Result<JSONObject, ErrorCode>) {
                    // Mapping: ERROR_COMMON gives 20000, ERROR_PARAM gives 21101,
                    // ERROR_CALLBACK_NULL gives 21100 and ERROR_SIZE_LIMIT gives 21102. Where the
                    // service's errMsg is used, a null one becomes an empty message.
                    when (failType) {
                        ErrorCode.ERROR_COMMON -> {
                            // The string template only passes errMsg through, so a message such as
                            // "quota" reaches the caller as "quota" with code 20000.
                            publishCallback(ApiResultBuilder.ApiErrorFactory.create(
                                apiName,
                                "${operateResult.errMsg.orEmpty()}", 20000
                            ).build())

                        }

                        ErrorCode.ERROR_PARAM -> {
                            publishCallback(ApiResultBuilder.ApiErrorFactory.create(
                                apiName,
                                "${operateResult.errMsg.orEmpty()}", 21101
                            ).build())

                        }

                        // This case ignores the service's errMsg and always reports the fixed text
                        // that the request result is null.
                        ErrorCode.ERROR_CALLBACK_NULL -> {
                            publishCallback(ApiResultBuilder.ApiErrorFactory.create(
                                apiName,
                                "requestResult is null", 21100
                            ).build())

                        }

                        // Size-limit failures keep the service's own message, so the caller can
                        // see which limit was hit.
                        ErrorCode.ERROR_SIZE_LIMIT ->{
                            publishCallback(ApiResultBuilder.ApiErrorFactory.create(
                                apiName,
                                "${operateResult.errMsg.orEmpty()}", 21102
                            ).build())

                        }
                        else -> {}
                    }
                }
            })
    }

}
