/*
 * Serves jssdk script requests from files in the app's jssdk directory. shouldIntercept accepts
 * only URLs that have both the fixed host prefix and the ?from=ttjssdk suffix. interceptRequest
 * then cuts the relative path out of the URL, reads that file, and wraps the bytes in a UTF-8
 * WebResourceResponse whose MIME type comes from the path. A missing file, or one that resolves
 * outside the directory, is logged and served as an empty body instead of raising an error.
 */
package app.sandbox.api

import android.webkit.WebResourceResponse
import app.platform.runtime.AppContext as AppbrandContext
import app.logging.Logger2
import app.appbrand.constant.AppbrandConstant
import app.miniapp.core.util.MimeUtils as MimeTypeUtils
import app.util.FileUtils
import com.tt.miniapp.report.TimeLogger
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.util.Objects

class JssdkInterceptor : WebRequestInterceptor {


    override fun shouldIntercept(urlString: String): Boolean {
        // requireNonNull throws NullPointerException when there is no OpenApi instance, so both
        // methods stop before they look at the URL.
        Objects.requireNonNull(AppbrandConstant.OpenApi.getInst())
        return urlString.startsWith("https://jssdk-pageframe-fakehost.example") && urlString.endsWith(
                "?from=ttjssdk")
    }


    override fun interceptRequest(urlString: String): WebResourceResponse {
        Objects.requireNonNull(AppbrandConstant.OpenApi.getInst())
        // Strip the 40-char host plus its trailing slash and the 13-char query suffix.
        val shortPath = urlString.substring(41, urlString.length - 13)
        TimeLogger.getInstance().logTimeDuration("AppbrandWebviewClient_jssdkStartLoad2$shortPath")

        var outputStream: ByteArray? = ByteArray(0)
        val appInfo = AppbrandContext.getInst().getApplicationContext()
        val jssdkDir = AppbrandConstant.getJssdkDir(appInfo)
        val jssdkFile = File(jssdkDir, shortPath)
        // isWithinDir is checked before exists, so a path with .. segments that resolves outside
        // the jssdk directory takes the not-found branch and is never read.
        if (isWithinDir(File(jssdkDir, ""), jssdkFile) && jssdkFile.exists()) {
            outputStream = FileUtils.readFileBytes(jssdkFile.absolutePath)
        } else {
            TimeLogger.getInstance().logError("AppbrandWebviewClient_ttjssdk_filenotfound2", shortPath, jssdkFile.absolutePath)
            Logger2.error("AppbrandWebviewClient", "Intercept file not exist2 : " + jssdkFile.absolutePath)
        }

        // A null read result becomes an empty array, so the response always has a stream and the
        // length log never sees null.
        if (outputStream == null) {
            outputStream = ByteArray(0)
        }

        TimeLogger.getInstance().logTimeDuration("AppbrandWebviewClient_jssdkStartLoad2", "length:" + outputStream.size, shortPath)

        val mimeType = MimeTypeUtils.getMimeType(shortPath)
        return WebResourceResponse(mimeType, "UTF-8", ByteArrayInputStream(outputStream))
    }

    /**
     * Compares canonical paths and adds a trailing separator to the base. For example, with base
     * /data/jssdk, /data/jssdk/../x.js becomes /data/x.js and fails, and /data/jssdk2/a.js fails
     * because it lacks the "/data/jssdk/" prefix. An IOException counts as outside.
     */
    private fun isWithinDir(baseDir: File, file: File): Boolean {
        return try {
            val basePath = baseDir.canonicalPath
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            file.canonicalPath.startsWith(prefix)
        } catch (e: IOException) {
            false
        }
    }
}
