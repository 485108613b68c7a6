/*
 * Runs as a chain link that holds back asynchronous API calls until the permissions declared in
 * their API info are obtained. App permission types become BdpPermission objects and are requested
 * through PermissionManager. Once those are granted, the system permissions they imply, plus any
 * declared system permissions, are requested next; only then does the chain resume with the
 * blocked call. Any denial publishes a user or system auth-deny result instead and never resumes
 * the call. Sync handlers, and handlers that declare no permissions, pass through with null.
 */
package app.sandbox.api

import android.text.TextUtils
import android.util.SparseBooleanArray
import androidx.annotation.WorkerThread
import app.api.info.ApiInvokeInfo
import app.api.info.ApiInvokeResult

class PermissionRequestHandler(sandboxAppApiRuntime: SandboxAppApiRuntime) : ApiHandlerChain(sandboxAppApiRuntime) {

    override fun invokeApi(apiInvokeInfo: ApiInvokeInfo, apiHandler: ApiHandler2): ApiInvokeResult? {
        val result: ApiInvokeResult?
        if (apiHandler is AsyncApiHandler) {
            val accessInfo = apiHandler.apiInfo.permissionInfo
            // Either array being present is enough; an async handler that declares neither passes
            // straight through.
            if (accessInfo.appPermissions != null || accessInfo.systemPermissions != null) {
                val asyncApiHandler = apiHandler
                val intPermissions = accessInfo.appPermissions
                val strPermissions = accessInfo.systemPermissions
                // permissions are checked off the calling thread; the chain continues once they are granted
                ThreadUtils.execute(Runnable { checkAndRequestPermissions(asyncApiHandler, intPermissions, strPermissions,
                        object : PermissionCallback {
                            override fun onGranted() {
                                invokeBlockHandle(ApiHandlerChain.BlockHandleApiInfo(apiInvokeInfo, asyncApiHandler))
                            }
                        }) })
                // Returned at once so the caller treats the call as pending. The real outcome
                // comes later through the handler's callback.
                result = ApiInvokeResult.ASYNC_HANDLED
            } else {
                result = null
            }
        } else {
            result = null
        }

        return result
    }

    @WorkerThread
    private fun checkAndRequestPermissions(apiHandler: AsyncApiHandler, intPermissions: IntArray?, strPermissions: Array<String>?, callback: PermissionCallback) {
        // With no app permissions, only the declared system permissions are requested. With
        // neither kind, the call proceeds immediately.
        if (intPermissions == null) {
            if (strPermissions != null) {
                runtimeApi.getService(PermissionManager::class.java).requestSystemPermissions(HashSet(listOf(*strPermissions)), PermissionRequestCallback(callback, apiHandler))
            } else {
                callback.onGranted()
            }
            return
        }
        val permissionManager = runtimeApi.getService(PermissionManager::class.java) as PermissionManager
        // Snapshots which app permissions were already granted before prompting. The later report
        // calls then fire only for permissions that this request newly denied or granted.
        val grantedPermissions = SparseBooleanArray()
        val bdpPermissions = HashSet<BdpPermission>()
        for (intPermission in intPermissions) {
            bdpPermissions.add(BdpPermission.makeFromAppPermissionType(intPermission))
            if (permissionManager.isPermissionGranted(intPermission)) {
                grantedPermissions.put(intPermission, true)
            }
        }

        // The outcome arrives in PermissionResultCallback, which carries the already-granted
        // snapshot and the declared system permissions.
        permissionManager.requestAppPermissions(apiHandler.apiName, bdpPermissions, LinkedHashMap<String?, Any?>(), PermissionResultCallback(strPermissions, callback, grantedPermissions, permissionManager, apiHandler), null)
    }

    interface PermissionCallback {
        fun onGranted()
    }

    private class PermissionRequestCallback(private val callback: PermissionCallback, private val apiHandler: AsyncApiHandler) : PermissionCallbackBase() {
        override fun onDenied(reason: String?) {
            apiHandler.publishCallback(apiHandler.buildSystemAuthDenyResult())
        }

        override fun onGranted() {
            callback.onGranted()
        }
    }

    private class PermissionResultCallback(private val strPermissions: Array<String>?, private val callback: PermissionCallback, private val grantedPermissions: SparseBooleanArray, private val permissionManager: PermissionManager, private val apiHandler: AsyncApiHandler) : PermissionResultListener {
        /**
         * Entries whose value is "ok" count as allowed, and the others are reported as denied
         * unless they were granted beforehand. The user-deny result is published regardless of the
         * map's contents, including when it is null.
         */
        override fun onDenied(map: LinkedHashMap<Int, String>?) {
            map?.keys?.forEach {
                if (it != null) {
                    val result = map[it]
                    if (TextUtils.equals(result, "ok")) {
                        // authorized, do nothing
                    } else if (!grantedPermissions.get(it)) {
                        permissionManager.reportAppPermissionDenied(it)
                    }
                }
            }
            apiHandler.publishCallback(apiHandler.buildUserAuthDenyResult())
        }

        override fun onGranted(map: LinkedHashMap<Int, String>?) {
            // Gathers the system permissions implied by each granted app permission. For example,
            // granting one type whose BdpPermission lists two system permissions adds both, and
            // then the API's own declared system permissions are appended.
            val allSysPermissions = ArrayList<String>()
            val allAppPermissions = ArrayList<Int>()
            map?.keys?.forEach {
                if (it != null) {
                    val permission = BdpPermission.makeFromAppPermissionType(it)
                    permission.sysPermissions?.let { arr ->
                        allSysPermissions.addAll(arr.toList())
                    }
                    allAppPermissions.add(it)
                }
            }

            strPermissions?.let {
                allSysPermissions.addAll(it)
            }

            // When no system permissions are needed, the call resumes first and the newly granted
            // app permissions are reported afterwards.
            if (allSysPermissions.size == 0) {
                callback.onGranted()
                allAppPermissions.forEach {
                    if (!grantedPermissions.get(it)) {
                        permissionManager.reportPermissionGranted(it)
                    }
                }
                return
            }

            // The HashSet removes duplicates when several app permissions imply the same system
            // permission.
            permissionManager.requestSystemPermissions(HashSet(allSysPermissions), object : PermissionCallbackBase() {
                // A system-level denial is reported against every newly requested app permission,
                // even though the app-level grant itself succeeded.
                override fun onDenied(reason: String?) {
                    allAppPermissions.forEach {
                        if (!grantedPermissions.get(it)) {
                            permissionManager.reportSystemPermissionDenied(it)
                        }
                    }
                    apiHandler.publishCallback(apiHandler.buildSystemAuthDenyResult())
                }

                override fun onGranted() {
                    callback.onGranted()
                    allAppPermissions.forEach {
                        if (!grantedPermissions.get(it)) {
                            permissionManager.reportPermissionGranted(it)
                        }
                    }
                }
            })
        }
    }
}
