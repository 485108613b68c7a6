package com.bytedance.bdp.appbase.base.ui.viewwindow

import android.content.Intent

/**
 * A window of the mini-app's pages over the activity they show on. Its host (ActivityWindowHost)
 * moves it through that activity's lifecycle under the one-letter names it calls: b destroys it,
 * k hands it an activity result, l pauses it and j takes it off the screen, n resumes it and m
 * brings it back (the int is why: 0, its activity).
 */
abstract class ViewWindow {
    var isDestroyed = false
        private set

    /** Whether the window is on the screen. */
    var isShown = true
        private set

    fun b() {
        isDestroyed = true
    }

    /** No window of this runtime asks an activity for a result. */
    open fun k(requestCode: Int, resultCode: Int, data: Intent?) {}

    abstract fun l()

    fun j(reason: Int) {
        isShown = false
    }

    abstract fun n()

    fun m(reason: Int) {
        isShown = true
    }
}
