/*
 * Every entry point posts its work through post, so that the views are built on the thread that
 * ApiAsyncService runs. Dialogs and the permission list are built on the host's current activity,
 * as it is when the posted work runs. Each one shown is handed to DialogUtils.track. Callbacks are
 * optional, so a null callback just means the outcome is not reported.
 */
package app.sandbox.api

import android.app.AlertDialog
import android.widget.EditText
import android.widget.Toast
import app.host.HostProvider
import app.plugin.manager.PluginManager

/**
 * The toasts and dialogs of a Lynx card, shown on the main thread. A toast shows its title as text
 * (no icon); a dialog shows over the card's activity, and without one it is answered with onCancel.
 */
class AbstractDialogApiImpl(context: HostProvider) : AbstractDialogApi(context) {
    /**
     * The !! throws a NullPointerException when PluginManager gives no ApiAsyncService, and
     * nothing is shown then.
     */
    private fun post(runnable: Runnable) {
        PluginManager.getInstance().getService(ApiAsyncService::class.java)!!.post(runnable)
    }

    /**
     * Durations over 2000 ms get LENGTH_LONG and all others LENGTH_SHORT. For example, 3000 gives
     * a long toast, while 2000 and 1500 give a short one.
     */
    override fun showToast(title: String?, duration: Int, icon: String?) = post {
        Toast.makeText(host.context, title, if (duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    override fun showDialog(
        title: String?, content: String?, placeholder: String?, defaultText: String?,
        confirmText: String?, cancelText: String?, callback: ConfirmCallback?
    ) = post {
        // The activity is read inside the posted work, so it is the one current when the work
        // runs. With no activity, the caller gets onCancel and no dialog.
        val activity = host.currentActivity
        if (activity == null) {
            callback?.onCancel()
            return@post
        }
        // An input field is added only when a placeholder or a default text is given. For example,
        // a placeholder of "name" with no default text gives an empty field with that hint.
        val input = if (placeholder == null && defaultText == null) null else EditText(activity).apply {
            hint = placeholder
            setText(defaultText)
        }
        AlertDialog.Builder(activity).setTitle(title).setMessage(content).setView(input)
            .setPositiveButton(confirmText ?: activity.getString(android.R.string.ok)) { _, _ ->
                input?.let { callback?.onInput(it.text.toString()) }
                // When there is an input field, onInput gets its text before onConfirm. Without
                // one, only onConfirm is called. When no button text is given, the platform's ok
                // and cancel labels are used.
                callback?.onConfirm()
            }
            .setNegativeButton(cancelText ?: activity.getString(android.R.string.cancel)) { _, _ -> callback?.onCancel() }
            .setOnCancelListener { callback?.onCancel() }
            .show().let(DialogUtils::track)
    }

    /**
     * The permission names are shown as a list. onSelect gets the index of the tapped entry, and
     * dismissing the list calls onCancel.
     */
    override fun requestPermissions(permissions: Array<String>?, callback: SelectCallback?) = post {
        val activity = host.currentActivity
        if (activity == null) {
            callback?.onCancel()
            return@post
        }
        AlertDialog.Builder(activity).setItems(permissions) { _, which -> callback?.onSelect(which) }
            .setOnCancelListener { callback?.onCancel() }
            .show().let(DialogUtils::track)
    }
}
