package app.lib.core.handler

import com.tt.miniapp.WebViewManager

/**
 * Base of the APIs that a page's render answers at once (getScale): the render that called (null
 * when it is gone), the call's arguments as a JSON object in a string, and its callback id; act
 * gives the answer as a JSON text.
 */
abstract class RenderApiHandler(
    @JvmField val render: WebViewManager.Render?,
    @JvmField val args: String,
    @JvmField val callbackId: Int
) {
    abstract fun act(): String

    abstract fun getApiName(): String
}
