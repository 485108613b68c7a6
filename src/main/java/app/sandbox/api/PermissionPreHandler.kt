/*
 * Pre-handler that runs before an API. When the API requires a permission that the permission
 * manager refuses, it answers the call itself; returning null lets the call go on.
 */
package app.sandbox.api

import app.api.invoke.ApiInvokeInfo
import app.api.invoke.ApiInvokeResult
import app.logging.Log2

class PermissionPreHandler(sandboxAppApiRuntime: SandboxAppApiRuntime): AbsApiPreHandler(sandboxAppApiRuntime) {
    val tag = "ApiPermissionPreHandler"

    /**
     * The manager is looked up once, on first use, not at construction.
     */
    private val permissionService by lazy {
        Log2.logDebug(tag, "init mPermissionService")
        context.getService(PermissionManager::class.java)
    }

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo, apiHandler: ApiHandler3): ApiInvokeResult? {
        val apiInfoEntity = apiHandler.getApiInfo();

        if (apiInfoEntity.getPermissionInfo().isRequired && !permissionService.checkPermission(apiInfoEntity.getApi())) {
            // Handlers that can send callbacks get an empty reply and HANDLED; other handlers get
            // their own error result.
            return if (apiHandler is ApiCallbackSender) {
                apiHandler.sendEmpty()
                ApiInvokeResult.HANDLED
            } else ApiInvokeResult(true, apiHandler.getErrorResult())
        }

        return null
    }
}
