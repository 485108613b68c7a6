package app.sandbox.api

import android.webkit.WebView
import app.platform.runtime.AppContext
import com.tt.miniapp.WebViewManager
import com.tt.miniapp.component.nativeview.NativeViewManager

/**
 * A page's render: its web view, by the id the render has among the running mini-app's renders;
 * the native views it shows go over the page in the web view.
 */
class WebViewRender(val appContext: AppContext, private val webView: WebView, val renderId: Int) : WebViewManager.Render {
    private val nativeViewManager = NativeViewManager(webView)

    fun getWebView(): WebView = webView

    override fun getNativeViewManager(): NativeViewManager = nativeViewManager
}
