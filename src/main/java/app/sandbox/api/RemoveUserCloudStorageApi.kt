/*
 * Turns a host permission request into an answer for this API. The key list parsed from the call
 * goes to the host's ApiService, and the OperateHandler given with it reports back. A failure is
 * mapped by its ErrorCode's position to an error result with code 20000, 21101 or 21100, published
 * under this handler's API name.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class RemoveUserCloudStorageApi(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) :
    ParamsApiHandler(
        sandboxAppApiRuntime,
        apiInfoEntity
    ) {
    /**
     * Requests the parsed permission keys; success returns an empty result.
     */
    override fun handleParams(paramParser: ParamsParser, apiInvokeInfo: ApiInvokeInfo) {
        // The service is looked up from the runtime's host provider on each call rather than kept
        // in a field.
        val apiService = getHostProvider().getService(ApiService::class.java)
        val requestKeyList = paramParser.keyList
        // The answer for this call is sent from the onFail or onSuccess of this anonymous handler,
        // which is built around the API handler.
        apiService.requestPermissions(requestKeyList, object : OperateHandler<ErrorCode>(this) {
            override fun onFail(
                errorCode: ErrorCode,
                requestResult: TypedError<ErrorCode>
            ) {
                // Branches on ErrorCode declaration order, so reordering its constants changes the
                // reported code.
                when ((errorCode as ErrorCode).ordinal) {
                    // Ordinal 0 reports 20000 with the result message, which is empty when that
                    // message is null.
                    0 -> {
                        // The elvis turns a null errMsg into an empty string, so the format never
                        // receives null; %s leaves a String unchanged, so "denied" stays "denied".
                        val requestResultMsg = requestResult.errMsg ?: ""
                        // The labelled this points apiName and publishCallback at the API handler
                        // rather than at the anonymous OperateHandler.
                        this@RemoveUserCloudStorageApi.publishCallback(
                            ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                                this@RemoveUserCloudStorageApi.apiName,
                                String.format("%s", requestResultMsg),
                                20000
                            ).build()
                        )
                    }

                    // Ordinal 1 reports 21101 with the result message.
                    1 -> {
                        // This is the same null-to-empty step as ordinal 0; only the reported code
                        // differs, 21101 instead of 20000.
                        val requestResultMsg = requestResult.errMsg ?: ""
                        this@RemoveUserCloudStorageApi.publishCallback(
                            ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                                this@RemoveUserCloudStorageApi.apiName,
                                String.format("%s", requestResultMsg),
                                21101
                            ).build()
                        )
                    }

                    // Ordinal 2 reports 21100 with a fixed message.
                    2 -> this@RemoveUserCloudStorageApi.publishCallback(
                        ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                            this@RemoveUserCloudStorageApi.apiName,
                            String.format("requestResult is null"),
                            21100
                        ).build()
                    )
                }
            }

            override fun onSuccess() {
                sendEmpty()
            }
        })
    }
}
