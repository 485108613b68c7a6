package app.sandbox.api

import android.webkit.WebResourceResponse

/**
 * Answers a web view's request for the page frame's template (page-frame.html).
 */
interface TemplateInterceptor {
    fun isTemplateUrl(urlString: String): Boolean

    fun loadTemplateResponse(urlString: String): WebResourceResponse
}
