package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class NetParamsApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime, 
    apiInfoEntity: ApiInfoEntity
) : SimpleApiHandler(sandboxAppApiRuntime, apiInfoEntity) {
    override fun invoke(apiInvokeInfo: ApiInvokeInfo) {
        val errorHandler = getApiRuntime().getService(JsRuntimeErrorHandler::class.java) as JsRuntimeErrorHandlerImpl
        val sandboxService = getApiRuntime().getService(SandboxServiceBase::class.java)
        
        val eventReporter = EventReporter.getNetCommonParams()
        // Stops with code 21100 before any version is added.
        if (eventReporter == null) {
            publishCallback(ApiResult.ApiResultBuilder.errorFactory.failed(
                getApiName(), 
                String.format("get net common params fail"),
                21100
            ).build())
            return
        }
        
        // The version is put into the same params object that is then appended to the response.
        eventReporter.put("tma_jssdk_version", sandboxService.getStateStore().getVersion())
        val builder = SimpleApiHandler.Builder.create()
        builder.appendJson(eventReporter)
        callbackOk(builder.build())
    }
}
