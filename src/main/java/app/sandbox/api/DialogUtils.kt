package app.sandbox.api

import android.app.Dialog

/**
 * The dialogs that the card's dialog service (AbstractDialogApiImpl) has showing, kept on the main
 * thread: reset cancels them, so the calls that wait on them are answered as cancelled.
 */
object DialogUtils {
    private val showing = mutableSetOf<Dialog>()

    @JvmStatic
    fun track(dialog: Dialog) {
        showing.add(dialog)
        dialog.setOnDismissListener { showing.remove(dialog) }
    }

    @JvmStatic
    fun reset() = ThreadUtils.runOnMainThread { showing.toList().forEach { it.cancel() } }
}
