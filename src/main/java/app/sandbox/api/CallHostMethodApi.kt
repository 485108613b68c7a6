/*
 * Carries a mini-app's call of a host method through to the host and back. invoke logs the method,
 * then sends a card's call whose method the card's host registered on to LaunchAppApi. Any other
 * call needs the host's current activity and goes to the HostMethodService bridge with the method
 * and its params. The bridge's callback turns the host's answer into an API result and publishes
 * it.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.host.method.ApiResult as MethodApiResult
import app.platform.runtime.AppContext
import app.miniapp.core.route.RouteLogger
import app.lifecycle.ActivityTracker
import app.lynx.bridge.LynxBridgeContext

class CallHostMethodApi(
    private val sandboxAppApiRuntime: SandboxAppApiRuntime, 
    apiInfoEntity: ApiInfoEntity
) : ParamApiHandler(
    sandboxAppApiRuntime, apiInfoEntity
) {
    override fun invoke(
        paramParser: ParamApiHandler.ParamParser, 
        apiInvokeInfo: ApiInvokeInfo
    ) {
        val eventBridge = apiRuntime.getService(HostMethodService::class.java) as HostEventBridge
        RouteLogger.logMethod(paramParser.method)
        // In a card, a method that its host registered (by the API's name and the method's) goes
        // to the card's session, and the host's answer comes back from there (LaunchAppApi).
        if ((getHost() as? LynxBridgeContext)?.session?.isRegistered(apiName + paramParser.method) == true) {
            LaunchAppApi(sandboxAppApiRuntime, apiInfo).apply { setInvokeInfo(apiInvokeInfo) }.invoke(paramParser, apiInvokeInfo)
            return
        }
        
        ActivityTracker.getInstance().prepare()
        val activity = AppContext.getInst().host.currentActivity
        // Without an activity the host method is never invoked and the call fails at once.
        if (activity == null) {
            failWithMessage("activity is null")
            return
        }
        
        eventBridge.invokeMethod(
            activity, 
            paramParser.method, 
            paramParser.params, 
            object : MethodResultCallback {
                override fun onResult(methodApiResult: MethodApiResult?) {
                    // A missing answer fails with "noDataResponse" rather than publishing an empty
                    // result.
                    if (methodApiResult == null) {
                        failWithMessage("noDataResponse")
                        return
                    }
                    
                    // The host's data becomes the result's context, for success and failure alike.
                    val apiContext = ApiContext(methodApiResult.data)
                    // For example, code 5 with a null message gives an error with an empty message
                    // and error code 0, still carrying the host's data; code 0 gives an ok result
                    // with that data.
                    val finalResult = if (methodApiResult.code != 0) {
                        ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
                            apiName, methodApiResult.message ?: "", 0
                        ).setContext(apiContext).build()
                    } else {
                        ApiResult.ApiResultBuilder.ApiErrorFactory.createOk(apiName, apiContext).build()
                    }
                    
                    publishCallback(finalResult)
                }
            }
        )
    }
}
