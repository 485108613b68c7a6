package com.bytedance.bdp.appbase.base.ui.viewwindow

import android.content.Intent

/**
 * A window of the mini-app's pages over the activity they show on. Its host (ActivityWindowHost)
 * moves it through that activity's lifecycle (the int of hide and show is why: 0, its activity).
 */
abstract class ViewWindow {
    var isDestroyed = false
        private set

    /** Whether the window is on the screen. */
    var isShown = true
        private set

    fun destroy() {
        isDestroyed = true
    }

    /** No window of this runtime asks an activity for a result. */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    abstract fun onPause()

    fun hide(reason: Int) {
        isShown = false
    }

    abstract fun onResume()

    fun show(reason: Int) {
        isShown = true
    }
}
