/*
 * Supplies a Lynx platform with a network resource loader, a URL image loader, an empty behavior
 * list and a host application lookup, and no dev tool or performance monitor. The image loader
 * gets the application context from PluginManager and fetches the URL on a background thread with
 * AppNetManager.get2. It posts bytes or an error message back on the main thread through small
 * Runnable reporters. ResourceLoader copies request fields into a BdpRequest and sends it with
 * AppNetManager.requestAsync. Its ResponseAdapter repackages the HttpResponse and picks the
 * callback by isSuccessful.
 */
package app.sandbox.api

import android.app.Application
import android.content.Context
import app.plugin.manager.PluginManager
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

open class LynxPlatformProvider : LynxPlatform {


    /**
     * Each call gets a new ResourceLoader bound to the supplied context.
     */
    override fun createResourceLoader(context: Context): com.lynx.tasm.provider.e_2? {
        return ResourceLoader(context)
    }

    override fun getBehaviors(): com.lynx.tasm.behavior.b_2 {
        // One shared object whose list is always empty.
        return EmptyBehaviorProvider
    }

    override fun getDevTool(): com.lynx.tasm.c_2? {
        return null
    }

    override fun getImageLoader(): com.lynx.tasm.provider.a_2? {
        return UrlImageLoader()
    }

    override fun getPerformanceMonitor(): PerformanceMonitor? {
        return null
    }

    class UrlImageLoader : com.lynx.tasm.provider.a_2() {
        /**
         * With no ActivityProvider, the error goes to the callback at once on the calling thread.
         * Otherwise the fetch is handed to a background thread.
         */
        public override fun a(url: String, callback: com.lynx.tasm.provider.a_2.a_3?) {
            val appService: ActivityProvider? = PluginManager.getInstance().getService(ActivityProvider::class.java)
            if (appService == null) {
                callback?.a("application is null, see BdpContextService")
                return
            }
            val application: Application = appService.application
            val applicationContext = application.applicationContext
            val fetchRunnable: FetchRunnable = FetchRunnable(applicationContext, callback, url)
            ThreadUtils.runOnBackground(fetchRunnable)
        }

        class FetchRunnable(
            private val context: Context?,
            private val callback: com.lynx.tasm.provider.a_2.a_3?,
            private val url: String,
        ) : Runnable {
            override fun run() {
                // A null context reports "Context null" directly on the background thread, not
                // through the main thread like the other outcomes.
                if (context != null) {
                    var response: HttpResponse? = null
                    var error: Throwable? = null
                    // Any Throwable from get2 is kept. A null response without an exception is
                    // reported as "Request fail" by FailureReporter.
                    try {
                        response = AppNetManager.get2(context, url, null)
                    } catch (th: Throwable) {
                        error = th
                    }
                    val runnable: Runnable
                    if (response == null) {
                        runnable = FailureReporter(callback, error)
                        ThreadUtils.runOnMain(runnable)
                    }
                    else {
                        val stream: InputStream? = response.stream
                        // use closes the stream after reading. An IOException is reported with its
                        // message, and a null stream leads to EmptyReporter.
                        val readBytes = try {
                            stream?.use { it.readBytes() }
                        } catch (e: IOException) {
                            ThreadUtils.runOnMain(FailureReporter(callback, e))
                            return
                        }
                        if (readBytes != null) {
                            runnable = SuccessReporter(callback, readBytes)
                            ThreadUtils.runOnMain(runnable)
                        }
                        else {
                            runnable = EmptyReporter(callback)
                            ThreadUtils.runOnMain(runnable)
                        }
                    }
                }
                else {
                    callback?.a("Context null")
                }
            }

            class FailureReporter(
                private val callback: com.lynx.tasm.provider.a_2.a_3?,
                private val error: Throwable?,
            ) : Runnable {
                override fun run() {
                    if (callback != null) {
                        val th = error
                        // The callback gets the error's message, or "Request fail" when there is
                        // no error or it has no message.
                        val msg = th?.message ?: "Request fail"
                        callback.a(msg)
                    }
                }
            }

            class SuccessReporter(
                private val callback: com.lynx.tasm.provider.a_2.a_3?,
                private val bytes: ByteArray,
            ) : Runnable {
                override fun run() {
                    callback?.a(bytes)
                }
            }

            class EmptyReporter(
                private val callback: com.lynx.tasm.provider.a_2.a_3?,
            ) : Runnable {
                override fun run() {
                    callback?.a("byteArray is null")
                }
            }
        }
    }

    class ResourceLoader(var context: Context) : com.lynx.tasm.provider.e_2 {
        public override fun a(requestParams: com.lynx.tasm.provider.c_2, callback: com.lynx.tasm.provider.b_2?) {
            val request : BdpRequest
            val responseCallback : ResponseAdapter
            val headers : Map<String, String>? = requestParams.b()
            val url : String = requestParams.d()
            val method : String? = requestParams.c()
            val body : String? = requestParams.a()
            // A non-null body is encoded as UTF-8 bytes. A null body leaves the request body null.
            val charset : Charset = Charset.forName("UTF-8")
            val bytes: ByteArray?
            if(body != null) {
                bytes = body.toByteArray(charset)
            } else {
                bytes = null
            }
            request = BdpRequest()
            request.setMethod(method)
            request.setHeaders(headers)
            request.setUrl(url)
            request.setBody(bytes)
            responseCallback = ResponseAdapter(callback)
            // The response arrives asynchronously in ResponseAdapter, so this method returns
            // before the callback runs.
            AppNetManager.requestAsync(context, request, responseCallback)
        }

        class ResponseAdapter(private val callback: com.lynx.tasm.provider.b_2?) : ResponseCallback {

            override fun onResponse(response: HttpResponse) {
                val headers: Map<String, String> = response.headers
                var str: String? = headers["Content-Type"]
                // Each single header value becomes a one-element list, in the map's iteration
                // order. {"Content-Type": "text/html"} becomes {"Content-Type": ["text/html"]}.
                val concurrentHashMap: MutableMap<String, List<String>> = LinkedHashMap()
                for ((key, value) in headers) {
                    concurrentHashMap.put(key, listOf(value))
                }
                val result: com.lynx.tasm.provider.d_2 = com.lynx.tasm.provider.d_2()
                result.a(response.statusCode)
                result.a(concurrentHashMap)
                result.a(response.stream)
                // The stream is passed on unread. isSuccessful picks callback.a for success and
                // callback.b otherwise.
                if (response.isSuccessful) {
                    this.callback?.a(result)
                }
                else {
                    this.callback?.b(result)
                }
            }
        }
    }

    object EmptyBehaviorProvider : com.lynx.tasm.behavior.b_2 {

        public override fun a(): List<com.lynx.tasm.behavior.a_2> {
            return arrayListOf()
        }
    }

    public override fun getHostApplication(): Application? {
        // The !! throws NullPointerException when no ActivityProvider is registered, unlike the
        // image loader, which reports an error instead.
        val service: BaseListener = PluginManager.getInstance().getService(ActivityProvider::class.java)!!
        return (service as ActivityProvider).getApplication()
    }

    public override fun isDebugEnabled(): Boolean {
        val manager: PluginManager = PluginManager.getInstance()
        // The debug flag simply follows whether PluginManager has finished initializing.
        return manager.isInitialized
    }

}
