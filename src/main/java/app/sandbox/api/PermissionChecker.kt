package app.sandbox.api

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Whether the app holds Android permissions. A shortcut's permissions are the launcher's, which
 * the phone grants with the app or refuses in its settings, so none is asked for here: check
 * tells how many of them the phone refuses.
 */
object PermissionChecker {
    @JvmStatic
    fun getInstance() = this

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun check(activity: Activity?, permissions: List<String>, callback: Callback) {
        if (activity == null) {
            callback.onDenied(0)
            return
        }
        val refused = permissions.count { !hasPermission(activity, it) }
        if (refused == 0) callback.onGranted() else callback.onDenied(refused)
    }

    interface Callback {
        fun onGranted()

        /** deniedCount: the permissions the phone refuses; 0 when none could be asked. */
        fun onDenied(deniedCount: Int)

        fun onRetry()
    }
}
