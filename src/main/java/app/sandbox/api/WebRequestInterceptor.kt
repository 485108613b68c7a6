package app.sandbox.api

import android.webkit.WebResourceResponse

/**
 * Answers a web view's request for a url the runtime serves itself (the page frame's files, the
 * jssdk), in place of a server; the runtime's web view client (WebViewHelper) asks it.
 */
interface WebRequestInterceptor {
    fun shouldIntercept(urlString: String): Boolean

    fun interceptRequest(urlString: String): WebResourceResponse
}

/** The package files' interceptor (UrlInterceptor) names the same interface so. */
typealias WebUrlInterceptor = WebRequestInterceptor
