/*
 * Acts as a gate in the API handler chain. When a handler's API is marked for permission checks
 * and the permission service rejects that API, the call ends with a platform-denial result.
 * Otherwise it returns null so the chain moves on.
 */
package app.sandbox.api

import app.api.info.ApiInvokeInfo
import app.api.info.ApiInvokeResult
import app.logging.Log2

class ApiPermissionPreHandler(sandboxAppApiRuntime: SandboxAppApiRuntime) : ApiHandlerChain(sandboxAppApiRuntime) {
    val tag = "ApiPermissionPreHandler"
    private val permissionService: PermissionManager by lazy {
        Log2.logDebug(tag, "init mPermissionService")
        runtimeApi.getService(PermissionManager::class.java) as PermissionManager
    }

    override fun invokeApi(apiInvokeInfo: ApiInvokeInfo, apiHandler: ApiHandler2): ApiInvokeResult? {
        val apiInfoEntity = apiHandler.apiInfo
        if (apiInfoEntity.permissionInfo.isCheckEnabled && !permissionService.isApiAllowed(apiInfoEntity.api)) {
            // Async handlers receive the denial through their own callback, and the chain is told
            // the call was handled asynchronously. Sync handlers get the denial as the direct
            // result.
            val result: ApiInvokeResult? = if (apiHandler is AsyncApiHandler) {
                apiHandler.publishCallback(apiHandler.buildPlatformAuthDenyResult())
                ApiInvokeResult.ASYNC_HANDLED
            } else {
                ApiInvokeResult(true, apiHandler.buildPlatformAuthDenyResult())
            }
            return result
        }
        return null
    }
}
