/*
 * Gives the app one shared BdpAppNetService kept in PluginManager, registering NetRequestImpl the
 * first time none is found. Every other method gets that service through getAppNetService and
 * passes its arguments on unchanged. request2, get2 and post2 return the service's HttpResponse,
 * while the async variants hand it a ResponseCallback instead.
 */
package app.sandbox.api

import android.content.Context
import app.plugin.manager.PluginManager
import org.json.JSONObject

object AppNetManager {


    fun getAppNetService(): BdpAppNetService {
        var bdpAppNetService =
            PluginManager.getInstance().getService(BdpAppNetService::class.java)
        // On a miss the implementation is stored first and then read back, so the returned object
        // is whatever PluginManager now holds; the !! below throws NullPointerException if that
        // read still gives null.
        if (bdpAppNetService == null) {
            PluginManager.getInstance().putService(
                BdpAppNetService::class.java, NetRequestImpl()
            )
            bdpAppNetService =
                PluginManager.getInstance().getService(BdpAppNetService::class.java)
        }
        return bdpAppNetService!!
    }

    fun request2(context: Context, request: BdpRequest): HttpResponse {
        return getAppNetService().execute(context, request)
    }

    fun get2(
        context: Context,
        uri: String,
        httpHeader: Map<String, String>?
    ): HttpResponse {
        return getAppNetService().get(context, uri, httpHeader)
    }

    fun post2(
        context: Context,
        url: String,
        header: Map<String, String>?,
        params: Map<String, String>
    ): HttpResponse {
        return getAppNetService().postForm(context, url, header, params)
    }

    fun requestAsync(
        context: Context,
        request: BdpRequest,
        listener: ResponseCallback
    ) {
        getAppNetService().enqueue(context, request, listener)
    }

    fun getAsync(
        context: Context,
        uri: String,
        httpHeader: Map<String, String>?,
        callback: ResponseCallback
    ) {
        getAppNetService().getAsync(context, uri, httpHeader, callback)
    }

    fun postJsonAsync(
        context: Context,
        url: String,
        header: Map<String, String>?,
        jsonParams: JSONObject,
        callback: ResponseCallback
    ) {
        getAppNetService().postJsonAsync(context, url, header, jsonParams, callback)
    }
}
