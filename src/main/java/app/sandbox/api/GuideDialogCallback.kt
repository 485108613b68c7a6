package app.sandbox.api

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Told the button of a guide dialog tapped (1 positive, 2 negative), or its cancel. */
interface GuideDialogCallback {
    fun onResult(btnType: Int)

    fun onCancel()
}

/** Hands a guide dialog's answers to the callback. */
class ResultCallbackAdapter(private val callback: GuideDialogCallback) : GuideDialogCallback by callback

/**
 * The shortcut guide's answers as the ShortcutDialogs callback takes them: "设置" opens the app's
 * page of the phone's settings (where the launcher's shortcut permission is) and is progress 1,
 * "知道了" confirms, closing the dialog otherwise is progress 2 (back).
 */
class ShortcutDialogListener(private val activity: Activity, private val callback: ShortcutDialogs.ShortcutCallback?) :
    GuideDialogCallback {
    override fun onResult(btnType: Int) {
        if (btnType == 1) {
            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
            callback?.onProgress(1)
        } else {
            callback?.onConfirm()
        }
    }

    override fun onCancel() {
        callback?.onProgress(2)
    }
}
