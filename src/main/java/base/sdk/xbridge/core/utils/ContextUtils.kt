package base.sdk.xbridge.core.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The activity a context is, or wraps; null for any other context.
 */
object ContextUtils {
    @JvmStatic
    fun toActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }
}
