/*
 * Sends one request synchronously through AppNetManager.request2, built by RequestBuilder from the
 * url, method and param, and returns the response body as a string.
 */
package app.sandbox.api

import app.lib.runtime.AppRuntime
import java.util.HashMap

class NetRequestTask<T>(val url: String, val method: String, val param: HashMap<*, *>) : Task {
    override fun execute(): Any? {
        val response = AppNetManager.request2(AppRuntime.getInst().applicationContext, RequestBuilder.build(RequestBuilder.instance, url, method, param))
        return response.stringBody
    }
}
