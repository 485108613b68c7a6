package app.core.host.api

import app.lib.core.handler.RenderApiHandler
import com.tt.miniapp.WebViewManager

/**
 * Base of the render's APIs that put a native component (a camera) over the page: the render
 * (viewHost), the call's params as JSON text and its callback id. act starts the work; the answer
 * goes back to the render later, through invokeCallback.
 */
abstract class NativeComponentApiHandler(
    @JvmField protected val viewHost: WebViewManager.NativeViewHost,
    @JvmField protected val params: String,
    callbackId: Int
) : RenderApiHandler(viewHost, params, callbackId) {
    fun invokeCallback(result: String) = viewHost.sendCallback(callbackId, result)
}
