/*
 * Returns the runtime's network common parameters as JSON. handleApi gets the BaseResult service
 * from the runtime and serializes it. A non-null JSON is sent as the result data, and a null one
 * produces an error for this API with code 0.
 */
package app.sandbox.api

import app.api.info.ApiResult.ApiResultBuilder as ApiCallbackData
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class NetCommonParamsAbility(apiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    NetCommonParamsApiBase(apiRuntime, apiInfoEntity) {
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val baseResult = runtime.getService(BaseResult::class.java)
        val data = baseResult.toJson()
        if (data != null) {
            val resultBuilder = ResultBuilder.create()
            resultBuilder.setData(data)
            sendResult(resultBuilder.build())
        } else {
            sendError(
                ApiCallbackData.ApiErrorFactory.create(
                    apiName,
                    String.format("get net common params fail"),
                    0
                ).build()
            )
        }
    }
}
