/*
 * Adds desktop shortcuts for APK-backed apps, handling one request at a time and grouping requests
 * by app id. RequestQueue takes each request in turn and fetches its version and download info,
 * either from a server or from the copy cached for the same app id. It then compares that with the
 * installed package and asks for storage permission and the shortcut service only when the app is
 * missing or outdated. Every outcome becomes an integer status passed to notifyResult, which fires
 * all callbacks for that app id, reports analytics and starts the next request.
 */
package app.sandbox.api

import android.Manifest
import android.content.pm.PackageInfo
import android.text.TextUtils
import android.widget.Toast
import app.plugin.manager.BdpManager
import app.util.Analytics
import com.bytedance.bdp.pluginapp.R
import java.util.LinkedList
import java.util.Queue
import org.json.JSONObject

/**
 * 管理 APK 桌面快捷方式的添加请求。
 */
class ApkShortcutManager(val context: AppContext) {

    val queue: RequestQueue by lazy { RequestQueue() }

    /**
     * The request currently being processed; processNext sets it through setPending and
     * finishPending clears it.
     */
    var pendingRequest: ApkRequest? = null
    /**
     * finishPending does nothing unless this flag is true and pendingRequest is set; finishPending
     * resets it to false.
     */
    var pending = false

    /**
     * Holds every request passed to checkInstallStatus, keyed by app id, so fetchDownloadInfo can
     * skip the network for an app id it has seen before; a newer request for the same id replaces
     * the entry.
     */
    var pendingByAppId = hashMapOf<String, ApkRequest>()

    /**
     * 结束当前挂起的请求：上报安装结果并通知队列。
     */
    fun finishPending() {
        if (!pending || pendingRequest == null) {
            return
        }
        // The status reflects the install state right now, so an APK installed in the meantime is
        // reported as success (9) and anything else is reported as cancel.
        val status = checkInstallStatus(pendingRequest!!)
        // 9: 已安装最新版本
        if (status == 9) {
            ApkTracker.reportResult(context, "success", ApkTracker.encodeParams(pendingRequest!!.reportParams))
        } else {
            ApkTracker.reportResult(context, "cancel", ApkTracker.encodeParams(pendingRequest!!.reportParams))
        }
        // State is cleared before notifyResult because notifyResult calls processNext straight
        // away, and processNext sets a new pending request.
        val finished = pendingRequest!!
        pendingRequest = null
        pending = false
        queue.notifyResult(finished, status)
    }

    /**
     * 提交 APK 桌面快捷添加请求。
     * 内部会自动逐个执行队列中的请求。
     */
    fun submitRequest(request: ApkRequest, callback: StatusCallback?) {
        // If a request with the same app id is already queued, this request is not queued again
        // and its callback joins the existing entry.
        queue.enqueue(request, callback)
    }

    /**
     * Reports only whether the package exists, ignoring its version; returns false when there is
     * no current activity or the lookup throws, as getPackageInfo does for an absent package.
     */
    fun isInstalled(apkRequest: ApkRequest): Boolean {
        val currentActivity = context.currentActivity ?: return false
        var info: PackageInfo? = null
        try {
            info = currentActivity.packageManager.getPackageInfo(apkRequest.packageName, 0)
        } catch (e: Exception) {
        }
        return info != null
    }

    fun fetchDownloadInfo(request: ApkRequest, callback: StatusCallback?) {
        // For a cached app id, copyFrom supplies the version and download fields and only the
        // install status is recomputed.
        val cacheRequest: ApkRequest? = pendingByAppId[request.appId]
        if (cacheRequest != null) {
            request.copyFrom(cacheRequest)
            callback?.onStatus(checkInstallStatus(request))
            return
        }
        var appUrlService = BdpManager.getInst().getService(ApiUrlService::class.java)
        var url = request.buildRequestUrl(appUrlService.url)
        if (TextUtils.isEmpty(url)) {
            callback?.onStatus(7)
            return
        }
        AppNetManager.getAsync(
            context.applicationContext,
            url,
            null,
            object : ResponseCallback {
                override fun onResponse(response: HttpResponse?) {
                    if (response == null || !response.isSuccess) {
                        // 网络或者服务器异常
                        callback?.onStatus(12)
                        return
                    }
                    val info: JSONObject?
                    try {
                        info = JSONObject(response.stringBody)
                        val errCode = info.getInt("errcode")
                        when (errCode) {
                            0 -> {
                                var data = info.getJSONObject("data")
                                request.setVersionName(data.getString("version_name"))
                                request.setVersionCode(data.getInt("version_code"))
                                request.setDesktopAppUrl(data.getString("desktop_app_url"))
                                if (TextUtils.isEmpty(request.getVersionName()) || TextUtils.isEmpty(request.getDesktopAppUrl())) {
                                    callback?.onStatus(12)
                                    return
                                }
                                // The server's application_id must match the request's package
                                // name; otherwise status 14 stops the flow before any install
                                // check.
                                if (request.packageName != data.getString("application_id")) {
                                    callback?.onStatus(14)
                                    return
                                }
                                callback?.onStatus(checkInstallStatus(request))
                            }
                            // Server error codes are mapped to local statuses: 40001 to 13, 40007
                            // to 1 and any other code to 12.
                            40001 -> callback?.onStatus(13)
                            40007 -> callback?.onStatus(1)
                            else -> callback?.onStatus(12)
                        }
                    } catch (e: Exception) {
                        // getInt, getString and getJSONObject throw on missing keys, so a
                        // malformed body or an absent field ends here with status 12.
                        callback?.onStatus(12)
                    }
                }
            }
        )
    }

    /**
     * Apart from returning the status, this always caches the request under its app id, whatever
     * the status.
     */
    fun checkInstallStatus(apkRequest: ApkRequest): Int {
        val activity = context.currentActivity
        // 7: 没有当前 Activity；10: 未安装；11: 需要更新；9: 已安装最新版本
        val status = if (activity == null) {
            7
        } else {
            var info: PackageInfo? = null
            try {
                info = activity.packageManager.getPackageInfo(apkRequest.packageName, 0)
            } catch (e: Exception) {
            }
            if (info == null) {
                10
            } else if (info.versionCode < apkRequest.versionCode) {
                11
            } else {
                9
            }
        }
        pendingByAppId[apkRequest.appId] = apkRequest
        return status
    }

    private fun setPending(request: ApkRequest?) {
        pendingRequest = request
    }

    /**
     * Returns true once the shortcut service has the request, and its listener reports the final
     * status later; returns false after reporting 7 synchronously when there is no download URL.
     */
    private fun createShortcut(request: ApkRequest, callback: ResultCallback?): Boolean {
        val desktopAppUrl = request.desktopAppUrl
        if (desktopAppUrl != null) {
            // 构造快捷方式请求参数
            val requestPayload = JSONObject().apply {
                put("guid", desktopAppUrl)
                put("app_name", context.appInfo.appName)
                put("pkg_name", request.packageName)
                put("download_url", desktopAppUrl)
                put("target_version", request.versionCode)
                val extra = JSONObject()
                extra.put("product_type", "shortcut_apk")
                put("extra", extra)
            }
            val shortcutRequest = ShortcutRequest.from(requestPayload)
            val shortcutService = context.getService(ShortcutApi::class.java)
            shortcutService.requestShortcut(shortcutRequest, ShortcutResponseListener(this, request, callback))
        } else {
            callback?.onResult(request, 7)
            return false
        }
        return true
    }

    /**
     * Runs at most one request at a time: runningCount is 0 when idle and maxConcurrent (1) while
     * a request is in flight, and each finished request starts the next one through notifyResult.
     */
    inner class RequestQueue {

        /**
         * Maps each app id, in insertion order, to every callback waiting for that app's result;
         * an entry lives from the first enqueue until notifyResult removes it.
         */
        private val callbacksById = LinkedHashMap<String, ArrayList<StatusCallback>>()
        private val pendingQueue: Queue<ApkRequest> = LinkedList<ApkRequest>()

        private val maxConcurrent = 1
        private var runningCount = 0

        fun enqueue(request: ApkRequest, callback: StatusCallback?) {
            addCallback(request, callback)
            // The check and the claim happen under one lock, so when two enqueue calls reach an
            // idle queue only one of them goes on to processNext.
            if (synchronized(this) { if (runningCount != 0) true else { runningCount = maxConcurrent; false } }) {
                return
            }
            processNext()
        }

        fun processNext() {
            var request: ApkRequest? = null
            synchronized(this@RequestQueue) {
                request = pendingQueue.poll()
                if (request != null) {
                    runningCount = maxConcurrent
                    setPending(request)
                } else {
                    runningCount = 0
                }
            }
            request?.let { element ->
                ApkTracker.reportStart(context, ApkTracker.encodeParams(element.reportParams))
                val resultCallback: ResultCallback = object : ResultCallback {
                    override fun onResult(apkRequest: ApkRequest, status: Int) {
                        notifyResult(element, status)
                    }
                }
                fetchDownloadInfo(element, object : StatusCallback {
                    override fun onStatus(status: Int) {
                        // Status 10 (not installed) or 11 (outdated) leads to the permission check
                        // and shortcut creation; every other status ends the request unchanged.
                        when (status) {
                            // 10: 未安装，11: 需要更新
                            10, 11 -> {
                                requestWritePermission(object: PermissionCallbackBase() {
                                    override fun onGranted() {
                                        createShortcut(element, resultCallback)
                                    }

                                    override fun onDenied(permission: String?) {
                                        // A denied storage permission finishes the request with
                                        // status 0.
                                        resultCallback.onResult(element, 0)
                                    }
                                })

                            }
                            else -> resultCallback.onResult(element, status)
                        }
                    }
                })
            }
        }

        private fun requestWritePermission(callback: PermissionCallbackBase) {
            if (PermissionChecker.getInstance().hasPermission(context.applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                callback.onGranted()
            } else {
                var permissionManager = context.getService(PermissionManager::class.java)
                var permissionSet = hashSetOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                permissionManager.requestSystemPermissions(permissionSet, callback)
            }
        }

        fun notifyResult(request: ApkRequest, status: Int) {
            val appId = request.appId
            val callbacks = synchronized(this) {
                // The list is removed under the lock and invoked outside it, so callbacks never
                // run while the queue is locked, and a second notifyResult for the same app id
                // finds nothing.
                callbacksById.remove(appId)
            }
            if (callbacks != null) {
                when (status) {
                    // Statuses 5 and 9 show the added-to-desktop toast and report success, 11
                    // reports failure, and any other status only reaches the callbacks.
                    5, 9 -> {
                        Analytics.ToastHelper.show(context.applicationContext, context.applicationContext.getString(R.string.bdpapp_m_added_desktop), Toast.LENGTH_SHORT)
                        ApkTracker.report(context, "success", "", ApkTracker.encodeParams(request.reportParams), "apk")
                    }
                    11 -> {
                        ApkTracker.report(context, "fail", "", ApkTracker.encodeParams(request.reportParams), "apk")
                    }
                }
                for (callback in callbacks) {
                    callback.onStatus(status)
                }
            }
            callbacks?.clear()
            processNext()
        }

        fun addCallback(request: ApkRequest, callback: StatusCallback?) {
            val identify = request.appId
            synchronized(this) {
                var list = callbacksById[identify]
                if (list == null) {
                    list = arrayListOf()
                    // Only the first request for an app id is queued; later requests with the same
                    // id add their callback to that entry and are otherwise dropped.
                    pendingQueue.add(request)
                    callbacksById[identify] = list
                }
                callback?.let { list.add(callback) }
            }
        }
    }

    interface ResultCallback {
        fun onResult(request: ApkRequest, status: Int)
    }
}
