/*
 * Holds a card's Lynx view. The setters only store a builder, a client and an image interceptor.
 * renderTemplate makes the view with the builder on its first call, adds it to fill this layout,
 * applies the client and the interceptor, then renders. release destroys the view, so the next
 * render builds a new one.
 */
package com.bytedance.bdp.app.onecard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lynx.tasm.LynxView
import com.lynx.tasm.LynxViewClient
import com.lynx.tasm.behavior.g_2
import com.lynx.tasm.k_2

/** A card's view: the Lynx view its builder makes, with the client and image interceptor it is given, filled by renderTemplate. */
class OneCardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var builder: k_2? = null
    private var client: LynxViewClient? = null
    private var imageInterceptor: g_2? = null
    var lynxView: LynxView? = null
        private set

    fun setLynxViewBuilder(builder: k_2) {
        this.builder = builder
    }

    fun setLynxViewClient(client: LynxViewClient) {
        this.client = client
    }

    fun setImageInterceptor(interceptor: g_2) {
        imageInterceptor = interceptor
    }

    fun renderTemplate(template: ByteArray, data: String, url: String) {
        // setLynxViewBuilder must come before the first renderTemplate, or the !! throws; later
        // calls reuse the view that is already there.
        val view = lynxView ?: builder!!.build(context).also {
            lynxView = it
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        // The client and the interceptor are applied again on every render, so ones set after the
        // first render still take effect.
        client?.let { view.setClient(it) }
        imageInterceptor?.let { view.setImageInterceptor(it) }
        view.renderTemplate(template, data, url)
    }

    fun release() {
        lynxView?.destroy()
        lynxView = null
        removeAllViews()
    }
}
