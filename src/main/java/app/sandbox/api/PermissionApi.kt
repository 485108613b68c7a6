/*
 * Supplies the host-side permission behaviour for the sandbox. It decides whether to show the
 * permission dialog, requests app-level and system permissions, checks authorization and the safe
 * list, and reports rejections and dismissals. App-level requests become BrandPermission values
 * sent through BrandPermissionUtils, and PermissionCallbackAdapter forwards their results. System
 * requests go through PermissionsManager, and SystemPermissionCallback forwards the grant and deny
 * results. Both request paths use the context's current activity.
 */
package app.sandbox.api

import app.miniapp.core.AppbrandApplication
import app.miniapp.host.auth.AuthorizationHelper
import app.miniapp.host.permission.BrandPermissionUtils
import app.miniapp.host.permission.PermissionsManager
import app.miniapp.host.permission.PermissionsResultAction
import app.miniapp.host.util.SafeListChecker
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

class PermissionApi(context: ApiContext) : PermissionHandler(context) {
    override fun shouldShowPermissionDialog(): Boolean {
        // If the host returns no config, or isOnWhiteList is false, the dialog is shown. Otherwise
        // it is shown only when the getPermissionDialogABTestMpid list contains this app's id.
        // With the list ["a1"], appId "a1" gives true and "b2" gives false; an empty or absent
        // list gives false.
        val switchData = HostProcessBridge.callHost(
            "getPolyPermissionConfig", null
        )
        return if (switchData != null) {
            // A missing isOnWhiteList key defaults to true, so the list check applies.
            val needCheckBlock = switchData.getBoolean("isOnWhiteList", true)
            if (needCheckBlock) {
                val mid =
                    switchData.getStringList("getPermissionDialogABTestMpid", null)
                if (mid != null && mid.isNotEmpty()) {
                    mid.contains(
                        ((context as ApiContext).appInfo.appId ?: "")
                    )
                } else {
                    false
                }
            } else {
                true
            }
        } else {
            true
        }
    }

    override fun requestPermissions(
        appId: String?,
        needAuthPermissions: Set<AuthPermission>,
        permissionStatuses: LinkedHashMap<Int, String>?,
        callback: PermissionRequestCallback,
        extraInfo: HashMap<String, String>?
    ) {
        // The results go into a set, so two AuthPermissions with the same permission type become a
        // single request.
        val permissions = HashSet<BrandPermissionUtils.BrandPermission>()
        for (permission in needAuthPermissions) {
            permissions.add(BrandPermissionUtils.BrandPermission.fromPermissionType(permission.permissionType))
        }
        BrandPermissionUtils.requestPermissions(
            context.getCurrentActivity()!!, permissions, permissionStatuses, PermissionCallbackAdapter(callback), extraInfo
        )
    }

    override fun requestSystemPermissions(
        needAuthSystemPermissions: Set<String>,
        action: PermissionCallbackBase
    ) {
        PermissionsManager.getInstance().requestPermissions(
            context.getCurrentActivity(),
            needAuthSystemPermissions,
            SystemPermissionCallback(action)
        )
    }

    override fun isAuthorized(authType: String?): Boolean {
        return AuthorizationHelper.isAuthorized(authType)
    }

    override fun checkPermission(type: String, url: String): Boolean {
        return when (type) {
            "appids" -> {
                val info = AppbrandApplication.getInst().getAppInfo()
                if (info.isTrusted()) {
                    true
                } else SafeListChecker.isAllowed(
                    type,
                    url
                )
            }
            else -> SafeListChecker.isAllowed(
                type,
                url
            )
        }
    }

    /**
     * These three reporters share getReportInfo(mode) and differ only in the analytics event and
     * the reject reason.
     */
    override fun rejectMpPermission(mode: Int) {
        Analytics.reportPermissionReject(
            getReportInfo(mode),
            "mp_reject"
        )
    }

    override fun dismissPermission(mode: Int) {
        Analytics.reportPermissionDismiss(getReportInfo(mode))
    }

    override fun rejectSystemPermission(mode: Int) {
        Analytics.reportPermissionReject(
            getReportInfo(mode),
            "system_reject"
        )
    }

    /**
     * Passes BrandPermissionUtils results on to the caller's PermissionRequestCallback, handing
     * over the same status map.
     */
    class PermissionCallbackAdapter(callback: PermissionRequestCallback) : BrandPermissionCallback {
        private val callback: PermissionRequestCallback

        init {
            this.callback = callback
        }

        override fun onSuccess(permissions: LinkedHashMap<Int, String>?) {
            callback.onSuccess(permissions)
        }

        override fun onFailure(permissions: LinkedHashMap<Int, String>?) {
            callback.onFailure(permissions)
        }
    }

    class SystemPermissionCallback(action: PermissionCallbackBase) :
        PermissionsResultAction() {
        private val action: PermissionCallbackBase

        init {
            this.action = action
        }

        override fun onGranted(permission: String?) {
            action.onGranted(permission)
        }

        override fun onDenied() {
            action.onDenied()
        }
    }
}
