/*
 * Serves WebView requests whose URL starts with the page-frame fake host, reading the files from
 * the package instead of the network. interceptRequest strips the host to a relative path, picks a
 * MIME type from its extension, and gets the body from openStream. openStream returns a
 * TimedFileStream over the FileStreams source, or an empty stream if no source is found. For .js
 * and .json paths, timings and begin/end events are reported when the stream is opened and closed.
 * Any exception becomes an empty text/plain response instead of propagating to the WebView.
 */
package app.sandbox.api

import android.webkit.WebResourceResponse
import app.platform.runtime.AppContext as AppbrandApplicationImpl
import app.appbrand.constant.AppbrandConstant
import app.miniapp.core.stream.FileStreams
import app.miniapp.core.stream.WrappingInputStream
import app.miniapp.core.util.MimeUtils
import app.logging.Logger2
import com.tt.miniapp.autotest.AutoTestManager
import com.tt.miniapp.report.TimeLogger
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI

class UrlInterceptor : WebUrlInterceptor {
    /**
     * 判断url是否需要拦截和替换
     */
    override fun shouldIntercept(urlString: String): Boolean {
        val prefix = AppbrandConstant.OpenApi.getInst().pageFrameFakeURLHost
        return urlString.startsWith(prefix)
    }

    override fun interceptRequest(urlString: String): WebResourceResponse {
        return try {
            val fileProtocolPrefix = AppbrandConstant.OpenApi.getInst().pageFrameFakeURLHost + "/"
            //根据url地址解析出 openapi 域名之后的请求路径
            val subpath = URI.create(fileProtocolPrefix).relativize(URI.create(urlString)).path
            Logger2.info(TAG, urlString, fileProtocolPrefix, subpath)
            //根据文件后缀获取mime类型
            val mime_type = MimeUtils.getMimeType(subpath)
            val inputStream = openStream(subpath)

            WebResourceResponse(mime_type, "UTF-8", inputStream)
        } catch (e: Exception) {
            Logger2.error(TAG, e)
            TimeLogger.getInstance().logTimeDuration("AppbrandWebviewClient_illegalUrl", urlString)
            WebResourceResponse("text/plain", "UTF-8", ByteArrayInputStream(ByteArray(0)))
        }
    }

    /**
     * 获取读取数据流工具
     */
    fun openStream(path: String): InputStream {
        // Only these paths get timing logs and begin/end reports; other files are served without
        // them.
        val isJsFile = path.endsWith(".json") || path.endsWith(".js")
        val appContext = AppbrandApplicationImpl.getInst()
        val reporter = appContext.getServiceManager().getService(EventReporter::class.java)
        if (isJsFile) {
            TimeLogger.getInstance().logTimeDuration("AppbrandWebviewClient_beforeGetStream", path)
        }
        // A null source becomes an empty stream; startReadFrame is still recorded, but no
        // stopReadFrame follows because only TimedFileStream records it on close.
        val fileStream = FileStreams.open(path)
        val decorator: InputStream
        if (fileStream != null) {
            if (isJsFile) {
                TimeLogger.getInstance().logTimeDuration("AppbrandWebviewClient_stream_open", path)
                val builder = EventReporter.Builder()
                builder.put("file_path", path)
                reporter.report("get_file_content_from_ttpkg_begin", builder.build())
            }
            decorator = TimedFileStream(path, isJsFile, reporter)
            decorator.setSource(fileStream)
        } else {
            TimeLogger.getInstance().logTimeDuration("AppbrandWebviewClientinterceptLoader_originStream_is_null", path)
            decorator = ByteArrayInputStream(ByteArray(0))
        }
        AppbrandApplicationImpl.getInst().getService(AutoTestManager::class.java).addEventWithValue("startReadFrame", path)
        return decorator
    }

    /**
     * Wraps a package file stream and reports the end of reading when it is closed.
     */
    class TimedFileStream(private val path: String, private val timed: Boolean, private val reporter: EventReporter) : WrappingInputStream() {

        /**
         * The wrapped source is closed first, so if that throws, neither the stopReadFrame event
         * nor the end report is sent.
         */
        @Throws(IOException::class)
        override fun close() {
            super.close()
            Logger2.info(TAG, "stream_close", path)
            AppbrandApplicationImpl.getInst().getService(AutoTestManager::class.java).addEventWithValue("stopReadFrame", path)
            if (timed) {
                TimeLogger.getInstance().logTimeDuration("AppbrandWebviewClient_stream_close", path)
                val builder = EventReporter.Builder()
                builder.put("file_path", path)
                reporter.report("get_file_content_from_ttpkg_end", builder.build())
            }
        }

    }

    companion object {
        const val TAG = "AppbrandWebviewClient"
    }
}
