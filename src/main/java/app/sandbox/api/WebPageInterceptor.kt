/*
 * Answers WebView requests for the page-frame template with a local file. isTemplateUrl recognises
 * the single template URL. loadTemplateResponse reads page-frame.html from the app's template
 * directory and returns it as an HTML response.
 */
package app.sandbox.api

import android.text.TextUtils
import android.util.Log
import android.webkit.WebResourceResponse
import app.appbrand.constant.AppbrandConstant
import app.platform.runtime.AppContext as AppbrandContext
import app.logging.Logger2
import app.appbrand.core.monitor.AppMonitor
import app.sandbox.api.EventReporter.Builder as ParamsBuilder
import app.util.FileUtils
import com.tt.miniapp.report.TimeLogger
import java.io.ByteArrayInputStream
import java.io.File

/**
 * Web page interceptor
 *
 */

internal class WebPageInterceptor : TemplateInterceptor {

    override fun isTemplateUrl(urlString: String): Boolean {
        AppbrandConstant.OpenApi.getInst()
        val templateUrl = StringBuilder()
               .append("https://pageframe.example").append("/")
                .append("page-frame.html")
                .toString()
        // Only an exact, case-sensitive match of the whole URL counts, so an added query string or
        // fragment makes it fail.
        return TextUtils.equals(urlString, templateUrl)
    }

    override fun loadTemplateResponse(urlString: String): WebResourceResponse {
        TimeLogger.getInstance().logTimeDuration("AppbrandWebviewClient_intercept_templateHtml");
        val file = File(AppbrandConstant.getTemplateDir(AppbrandContext.getInst().getAppDir()), "page-frame.html");
        var preloadTemplate = FileUtils.readFileBytes(file.getAbsolutePath())
        // When readFileBytes returns null, the WebView still gets a response with an empty body.
        // The failure is logged, recorded in TimeLogger and reported as an mp_start_error event
        // with errCode 6002.
        if (preloadTemplate == null) {
            Log.e("AppbrandWebviewClient", "preloadTemplate is null")
            preloadTemplate = ByteArray(0)
            TimeLogger.getInstance().logError("AppbrandWebviewClient_templatefile_null");
            val builder = ParamsBuilder()
            builder.put("errCode", 6002);
            builder.put("errMsg", "templatefile_not_found_at_intercept");
            AppMonitor.reportEvent("mp_start_error", builder.build(), null, null);
        }
        Logger2.logValue("AppbrandWebviewClient", "preloadTemplate size", preloadTemplate.size)

        val inputStream = ByteArrayInputStream(preloadTemplate)
        // The body is always labelled text/html in UTF-8, including the empty fallback.
        return WebResourceResponse("text/html", "UTF-8", inputStream)
    }
}
