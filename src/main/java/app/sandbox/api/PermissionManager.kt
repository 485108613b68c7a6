package app.sandbox.api

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.host.ApiHandler
import app.host.HostProvider
import app.platform.core.DialogService
import app.platform.runtime.AppContext
import app.plugin.manager.PluginManager
import org.json.JSONObject

/**
 * Decides whether a mini-app may use a url for a purpose ("request", "upload", "download",
 * "socket", "webview", "appids"): DomainPermissionChecker. It also keeps the running mini-app's
 * permissions (BdpPermission) as the user allowed or refused them, in the preferences file
 * `tma_permission_<appId>`, and asks the user for them.
 */
abstract class PermissionManager(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun isDomainCheckDisabled(): Boolean

    abstract fun allowAll(permissionType: String?): Boolean

    abstract fun checkPermission(type: String, url: String): Boolean

    private fun records(): SharedPreferences =
        host.context.getSharedPreferences("tma_permission_" + AppContext.getInst().appId, Context.MODE_PRIVATE)

    fun isGranted(permission: Int): Boolean = records().getString(permission.toString(), null) == "ok"

    fun markGranted(permission: Int) = records().edit().putString(permission.toString(), "ok").apply()

    fun markDenied(permission: Int) = records().edit().putString(permission.toString(), "deny").apply()

    /** Allowed to the mini-app, but the phone refused the Android permissions behind it. */
    fun markSystemDenied(permission: Int) = records().edit().putString(permission.toString(), "system_deny").apply()

    /** Puts each permission the user has decided on into authSetting: its scope, true if allowed. */
    fun populate(authSetting: JSONObject) {
        for (permission in BdpPermission.values()) {
            val state = records().getString(permission.permissionType.toString(), null) ?: continue
            authSetting.put(permission.scope, state == "ok")
        }
    }

    /**
     * Asks the user on the host's permission dialog (DialogService) for the permissions not
     * decided yet: one allowed before counts as "ok", one refused with "不再询问" checked as "fail"
     * without asking. Without an activity to ask on, the undecided ones fail.
     */
    fun requestAppPermissions(activity: Activity?, permissions: Set<BdpPermission>, results: LinkedHashMap<Int, String>,
                              callback: PermissionResultCallback, extraInfo: HashMap<String, String>?) {
        val ask = LinkedHashMap<Int, String>()
        for (permission in permissions) {
            val id = permission.permissionType
            when {
                isGranted(id) -> results[id] = "ok"
                records().getBoolean("no_ask_$id", false) -> results[id] = "fail"
                else -> ask[id] = permission.label
            }
        }
        val dialogService = PluginManager.getInstance().getService(DialogService::class.java)
        if (ask.isEmpty() || activity == null || dialogService == null) {
            ask.keys.forEach { results[it] = "fail" }
            answer(results, callback)
            return
        }
        val ids = ArrayList(ask.keys)
        val onChosen = object : AuthorizeCallback {
            override fun onGranted(states: LinkedHashMap<Int, String>) = onDenied(states)

            override fun onDenied(states: LinkedHashMap<Int, String>) {
                for ((index, state) in states) {
                    results[ids[index]] = if (state.startsWith("auth:ok")) "ok" else "fail"
                    if (state.endsWith(":no_ask")) records().edit().putBoolean("no_ask_" + ids[index], true).apply()
                }
                answer(results, callback)
            }
        }
        ThreadUtils.runOnMain {
            dialogService.createDialog(host as ApiContext2, activity, ask.keys, ask, onChosen, extraInfo ?: HashMap())?.show()
        }
    }

    private fun answer(results: LinkedHashMap<Int, String>, callback: PermissionResultCallback) {
        if (results.values.all { it == "ok" }) callback.onPermissionsRequest(results) else callback.onPermissionsResult(results)
    }

    /** Granted when the phone allows the app every one of the Android permissions. */
    fun requestSystemPermissions(permissions: Set<String>, callback: PermissionCallbackBase) {
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(host.context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) callback.onGranted() else callback.onDenied("system permission denied: $denied")
    }
}
