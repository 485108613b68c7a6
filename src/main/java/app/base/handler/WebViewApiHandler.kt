package app.base.handler

import com.tt.miniapp.WebViewManager

/**
 * Base of the APIs that a page's web view calls (not the mini-app's JS runtime): one call of
 * apiName with its JSON args, from the web view webviewId, answered through callback.
 */
abstract class WebViewApiHandler(
    @JvmField val callback: WebViewManager.Callback?,
    @JvmField val apiName: String,
    @JvmField val webviewId: Int
) {
    /** The call's arguments as the page sent them, a JSON object in a string. */
    @JvmField
    var args: String? = null

    /** Runs the call; the answer for the page. */
    abstract fun handle(): String

    abstract fun getName(): String
}
