/*
 * Gates asynchronous API calls behind permission checks. handleApi lets calls with no app or
 * system permission needs pass, and for the rest starts a background task and interrupts the call
 * until permissions are settled. requestPermissions either asks for system permissions directly
 * or, for app permission types, records which were already granted and hands the whole set to the
 * permission manager. PermissionResultListener then either marks refused types denied, or collects
 * the system permissions behind the requested types, asks for them, and marks the types granted or
 * system-denied. Success reaches the caller through PermissionCallback.onComplete, while denials
 * go to the handler's denial methods.
 */
package app.sandbox.api

import android.text.TextUtils
import android.util.SparseBooleanArray
import androidx.annotation.WorkerThread
import app.api.info.ApiInvokeInfo
import app.api.info.ApiInvokeResult

class PermissionApiHandler(sandboxAppApiRuntime: SandboxAppApiRuntime) : AbsApiPreHandler(sandboxAppApiRuntime) {

    /**
     * 尝试由[PermissionApiHandler]自身处理
     * @return 无需处理权限时返回null
     */
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo, apiHandler: ApiHandler2): ApiInvokeResult? {

        // Handlers that are not AsyncApiHandler get null here, meaning no permission handling is
        // applied to them.
        if (apiHandler !is AsyncApiHandler) {
            return null
        }

        val permissionParams = apiHandler.apiInfo.permissionInfo
        //没有权限需求
        if (permissionParams.appPermissions == null && permissionParams.sysPermissions == null) {
            return null
        }

        //后台异步去请求权限
        ThreadUtils.execute(
            PermissionRequestTask(this, apiHandler, permissionParams.appPermissions, permissionParams.sysPermissions, apiInvokeInfo)
        )

        //权限未处理完成之前Api执行都直接中断
        return ApiInvokeResult.INTERRUPTED
    }


    /**
     * @param permissions 表示是需要对应的权限
     * @param sysPermissions 表示对应的权限是系统权限名列表
     * @param callback 处理权限之后的回调
     */
    @WorkerThread
    fun requestPermissions(
        apiHandler: AsyncApiHandler,
        permissions: IntArray?,
        sysPermissions: Array<String>?,
        callback: PermissionCallback
    ) {
        // With no app permission types, only the system list matters: it is requested as a set, so
        // duplicates collapse, and if it is also null the callback completes at once.
        if (permissions == null) {
            if (sysPermissions != null) {
                apiRuntime.getService(PermissionManager::class.java).requestSystemPermissions(HashSet(sysPermissions.toList()), PermissionRequestCallback(callback, apiHandler)
                )
            } else {
                callback.onComplete()
            }
            return
        }

        val permissionManager = apiRuntime.getService(PermissionManager::class.java)

        // Records types granted before this request so later results do not re-mark them; keys
        // never put here read as false.
        val alreadyGrantedMap = SparseBooleanArray()

        val permissionSet = HashSet<BdpPermission>()
        //Api对应的权限
        for (permission in permissions) {
            // Every type joins the request set whether or not it is already granted.
            val bdpPermission = BdpPermission.makeFromAppPermissionType(permission)
            permissionSet.add(bdpPermission)

            if (permissionManager.isGranted(permission)) {
                alreadyGrantedMap.put(permission, true)
            }
        }

        // An empty LinkedHashMap is passed along, and the listener carries sysPermissions forward
        // so they are asked for together with the system permissions the app types need.
        permissionManager.requestAppPermissions(context.currentActivity, permissionSet, LinkedHashMap(), PermissionResultListener(sysPermissions, callback, alreadyGrantedMap, permissionManager, apiHandler), null)
    }


    /**
     * 权限申请回调
     */
    class PermissionResultListener(
        private val sysPermissions: Array<String>?,
        private val callback: PermissionCallback,
        private val alreadyGrantedMap: SparseBooleanArray,
        private val permissionManager: PermissionManager,
        private val apiHandler: AsyncApiHandler
    ) : PermissionResultCallback {

        /**
         * Each type whose state is anything other than "ok" and that was not granted beforehand is
         * marked denied; for example, with nothing pre-granted, {1:"ok", 2:other} marks only 2.
         * The handler is told of app denial even when the map is null.
         */
        override fun onPermissionsResult(permissionStateMap: LinkedHashMap<Int, String>?) {
            //Map不为null
            if (permissionStateMap != null) {
                for (key in permissionStateMap.keys) {
                    if (key == null) {
                        continue
                    }

                    //过滤已处理的权限申请
                    if (!TextUtils.equals(permissionStateMap[key], "ok") && !alreadyGrantedMap[key]) {
                        permissionManager.markDenied(key)
                    }
                }
            }
            apiHandler.onAppPermissionDenied()
        }

        /**
         * Gathers the system permissions each requested type needs, plus this handler's own
         * sysPermissions, and keeps the type ids so their state can be marked afterwards.
         */
        override fun onPermissionsRequest(permissionRequestMap: LinkedHashMap<Int, String>?) {
            val requestList = ArrayList<String>()
            val requestPermissionList = ArrayList<Int>()

            if (permissionRequestMap != null) {
                for (i in permissionRequestMap.keys) {
                    if (i == null) {
                        continue
                    }
                    val bdpPermission = BdpPermission.makeFromAppPermissionType(i)!!
                    if (bdpPermission.sysPermissions != null) {
                        requestList.addAll(bdpPermission.sysPermissions!!.toList())
                    }

                    requestPermissionList.add(i)
                }
            }

            //申请需求
            if (sysPermissions != null) {
                requestList.addAll(sysPermissions.asList())
            }

            //无需申请
            if (requestList.size == 0) {
                callback.onComplete()
                // With no system permissions to ask for, the requested types count as granted;
                // pre-granted ones are skipped so they are not marked a second time.
                for (i in requestPermissionList) {
                    if (alreadyGrantedMap[i]) {
                        continue
                    }
                    permissionManager.markGranted(i)
                }
                return
            }

            // The combined list is deduplicated into a set. A grant completes the call and marks
            // the newly granted types, while a denial marks them system-denied and notifies the
            // handler instead of completing.
            permissionManager.requestSystemPermissions(HashSet(requestList), object : PermissionCallbackBase() {
                override fun onGranted() {
                    callback.onComplete()

                    for (i in requestPermissionList) {
                        if (alreadyGrantedMap[i]) {
                            continue
                        }
                        permissionManager.markGranted(i)
                    }
                }

                override fun onDenied(msg: String?) {
                    for (integer in requestPermissionList) {
                        if (alreadyGrantedMap[integer]) {
                            continue
                        }
                        permissionManager.markSystemDenied(integer)
                    }
                    apiHandler.onSystemPermissionDenied()
                }
            }
            )
        }
    }

    /**
     * Used when only system permissions are needed: a grant completes the call, and a denial goes
     * to the handler's system-denied path with the message dropped.
     */
    class PermissionRequestCallback(
        private val callback: PermissionCallback,
        private val handler: AsyncApiHandler
    ) : PermissionCallbackBase() {
        override fun onGranted() {
            callback.onComplete()
        }

        override fun onDenied(msg: String?) {
            handler.onSystemPermissionDenied()
        }
    }

    /**
     * Signals success only; denials bypass it and go through the AsyncApiHandler instead.
     */
    interface PermissionCallback {
        /**
         * 权限状态处理完成回调(权限已同意)
         */
        fun onComplete()
    }

}
