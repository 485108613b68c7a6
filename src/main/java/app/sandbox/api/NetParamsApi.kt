/*
 * Answers a sandbox API call with the common network parameters, adding the sandbox state store's
 * version under tma_jssdk_version.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class NetParamsApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime, 
    apiInfoEntity: ApiInfoEntity
) : NetCommonParamsApiBase(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val errorHandler = apiRuntime.getService(JsRuntimeErrorHandler::class.java) as JsRuntimeErrorHandlerImpl
        val sandboxService = apiRuntime.getService(SandboxServiceBase::class.java)
        
        val eventReporter = EventReporter.getNetCommonParams()
        // With no parameters available, the call is answered with error code 21100, and no result
        // is sent.
        if (eventReporter == null) {
            publishCallback(ApiResult.ApiResultBuilder.factory.create(
                apiName,
                String.format("get net common params fail"),
                21100
            ).build())
            return
        }
        
        eventReporter.put("tma_jssdk_version", sandboxService.stateStore.getVersion())
        val builder = ResultBuilder.create()
        builder.setData(eventReporter)
        sendResult(builder.build())
    }
}
