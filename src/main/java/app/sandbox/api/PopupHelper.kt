package app.sandbox.api

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * The title bar's more menu of an activity, which its more button opens: the entries about, back
 * home and restart, less those the host hides (ShareMenuFilter), side by side in a dialog over it.
 */
object PopupHelper {
    private val popups = WeakHashMap<Activity, WeakReference<Dialog>>()

    @JvmStatic
    fun getPopup(activity: Activity): Dialog = popups[activity]?.get() ?: run {
        val row = LinearLayout(activity)
        val entries = ShareMenuFilter().filter(mutableListOf<MenuItem>(AboutMenuEntry(activity), BackHomeMenuEntry(activity), RestartMenuItem(activity)))
        entries.forEach { row.addView((it as MenuEntry).getMenuItemView(), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)) }
        Dialog(activity).apply { setContentView(row) }.also { popups[activity] = WeakReference(it) }
    }

    @JvmStatic
    fun from(activity: Activity): Dialog = getPopup(activity)
}
