/*
 * Declares the user-facing prompts a host must implement: a confirm dialog with optional text
 * input, a permission request and a toast. The dialog and the permission request report the user's
 * reaction later, through callback interfaces rather than return values.
 */
package app.sandbox.api

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import app.host.ApiHandler
import app.host.HostProvider

abstract class AbstractDialogApi(context: HostProvider) : ApiHandler<HostProvider>(context) {
    interface ConfirmCallback {
        fun onInput(input: String?)

        fun onConfirm()

        fun onCancel()
    }

    interface SelectCallback {
        fun onInput(input: String?)

        fun onSelect(selected: Int)

        fun onCancel()
    }

    abstract fun showDialog(@Nullable title: String?, @Nullable content: String?, @Nullable placeholder: String?, @Nullable defaultText: String?, @Nullable confirmText: String?, @Nullable cancelText: String?, @NonNull callback: ConfirmCallback?)

    /**
     * The outcome arrives through SelectCallback, whose onSelect carries an integer choice and
     * whose onCancel covers dismissal.
     */
    abstract fun requestPermissions(@NonNull permissions: Array<String>?, @NonNull callback: SelectCallback?)

    /**
     * Shows the title for about duration milliseconds, with one of the icons "success", "loading",
     * "fail" or "none".
     */
    abstract fun showToast(title: String?, duration: Int, icon: String?)
}
