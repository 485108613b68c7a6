package app.platform.common.util

import app.platform.runtime.AppContext

/**
 * The app's resources, read through the host the mini-app APIs run in.
 */
object ResUtils {
    @JvmStatic
    fun getString(id: Int): String = AppContext.getInst().host.context.getString(id)
}
