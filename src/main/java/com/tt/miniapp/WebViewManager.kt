package com.tt.miniapp

import com.tt.miniapp.component.nativeview.NativeViewManager

/**
 * The runtime's web views (the pages' renders).
 */
class WebViewManager {
    private val renders = ArrayList<Render>()

    /** A render the manager keeps among the running mini-app's. */
    fun addRender(render: Render) {
        renders.add(render)
    }

    /** A page's render: the native views it shows over its web view. */
    interface Render {
        fun getNativeViewManager(): NativeViewManager
    }

    /** A render that shows native components (a camera) and takes their APIs' later answers. */
    interface NativeViewHost : Render {
        fun sendCallback(callbackId: Int, result: String)
    }

    /** Where a web view API's answer goes back to the page that called it. */
    interface Callback
}
