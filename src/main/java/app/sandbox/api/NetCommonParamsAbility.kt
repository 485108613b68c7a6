package app.sandbox.api

import app.sandbox.api.core.bridge.api.handler.data.ApiCallbackData
import app.sandbox.api.core.bridge.api.handler.data.ApiInfoEntity
import app.sandbox.api.core.bridge.api.handler.data.ApiInvokeInfo

class NetCommonParamsAbility(apiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    ApiHandlerBase(apiRuntime, apiInfoEntity) {
    override fun invoke(apiInvokeInfo: ApiInvokeInfo) {
        val baseResult = runtime.getService(BaseResult::class.java)
        val data = baseResult.toJson()
        // A null JSON result is reported as a GENERAL error with code 0 rather than sent as empty
        // data.
        if (data != null) {
            val resultBuilder = ResultBuilder.create()
            resultBuilder.setData(data)
            sendResult(resultBuilder.build())
        } else {
            sendError(
                ApiCallbackData.ApiErrorFactory.GENERAL.create(
                    apiName,
                    String.format("get net common params fail"),
                    0
                ).build()
            )
        }
    }
}
