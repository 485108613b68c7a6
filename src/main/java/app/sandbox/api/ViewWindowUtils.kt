package app.sandbox.api

import com.bytedance.bdp.appbase.base.ui.viewwindow.ViewWindow

object ViewWindowUtils {
    /** A window that its activity's destroy has not taken yet. */
    @JvmStatic
    fun isReady(window: ViewWindow): Boolean = !window.isDestroyed
}
