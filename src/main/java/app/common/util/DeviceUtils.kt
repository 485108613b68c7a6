package app.common.util

import android.content.Context

object DeviceUtils {
    /** The screen's width in pixels. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The phone's brand. */
    @JvmStatic
    fun getBrand(): String = android.os.Build.BRAND
}
