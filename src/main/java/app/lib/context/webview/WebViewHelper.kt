package app.lib.context.webview

import android.app.Activity
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.sandbox.api.JssdkInterceptor
import app.sandbox.api.UrlInterceptor
import app.sandbox.api.WebPageInterceptor

/**
 * Sets a runtime's web view up: its client answers the page frame's requests itself, the
 * template (WebPageInterceptor), the jssdk files (JssdkInterceptor) and the package's files
 * (UrlInterceptor), and leaves every other url to the network.
 */
object WebViewHelper {
    @JvmStatic
    fun setup(activity: Activity, webView: WebView) {
        webView.webViewClient = PageFrameClient()
    }

    class PageFrameClient : WebViewClient() {
        private val template = WebPageInterceptor()
        private val interceptors = listOf(JssdkInterceptor(), UrlInterceptor())

        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
            shouldInterceptRequest(request.url.toString())

        fun shouldInterceptRequest(url: String): WebResourceResponse? {
            if (template.isTemplateUrl(url)) {
                return template.loadTemplateResponse(url)
            }
            return interceptors.firstOrNull { it.shouldIntercept(url) }?.interceptRequest(url)
        }
    }
}
