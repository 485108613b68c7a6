package app.sandbox.api

import android.app.Activity
import android.app.Dialog

/**
 * Makes the dialog that asks the user for a mini-app's permissions (PermissionDialogBuilder).
 */
object AuthDialogFactory {
    @JvmStatic
    fun create(apiContext: ApiContext2, activity: Activity, requiredScopes: Set<Int>,
               apiNames: LinkedHashMap<Int, String>, callback: AuthorizeCallback): Dialog =
        PermissionDialogBuilder(activity).build(apiContext.appInfo.appName, apiNames.values, callback)
}
