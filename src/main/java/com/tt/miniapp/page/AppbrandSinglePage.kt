package com.tt.miniapp.page

import android.view.View

/**
 * A page of the running mini-app, with the interaction bar at its bottom when one is shown. The
 * pages are not drawn here and no handler serves showInteractionBar, so no page shows one.
 */
class AppbrandSinglePage {
    /** The interaction bar, null while the page shows none. */
    var bottomBar: View? = null

    var isBarHidden = false
        private set

    /** A page pauses while its window's activity is paused, or while a view of it is full screen. */
    var isPaused = false
        private set

    val isResumed: Boolean
        get() = !isPaused

    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }

    fun hideBar() {
        bottomBar?.visibility = View.GONE
        isBarHidden = true
    }
}
