package app.runtime.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.platform.runtime.AppContext

/** Conversions between dp and the screen's pixels, and the runtime's strings. */
object UIUtils {
    @JvmStatic
    fun dip2Px(context: Context, dp: Int): Int = Math.round(dp * context.resources.displayMetrics.density)

    @JvmStatic
    fun px2Dip(context: Context, px: Int): Int = Math.round(px / context.resources.displayMetrics.density)

    /** Takes the view out of the layout that holds it, if any. */
    @JvmStatic
    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    @JvmStatic
    fun getString(resId: Int): String = AppContext.getInst().host.context.getString(resId)
}
