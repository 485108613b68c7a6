package app.sandbox.api

import app.api.info.ApiInvokeInfo

/**
 * The permission pre-handler's request, off the calling thread: once the permissions are allowed,
 * the held call goes on along the pre-handler chain to its handler.
 */
class PermissionRequestTask(
    private val preHandler: PermissionApiHandler,
    private val apiHandler: AsyncApiHandler,
    private val appPermissions: IntArray?,
    private val sysPermissions: Array<String>?,
    private val apiInvokeInfo: ApiInvokeInfo
) : Runnable {
    override fun run() {
        preHandler.requestPermissions(apiHandler, appPermissions, sysPermissions, object : PermissionApiHandler.PermissionCallback {
            override fun onComplete() {
                preHandler.invokeBlockApi(preHandler.BlockHandleInfo(apiInvokeInfo, apiHandler))
            }
        })
    }
}
