/*
 * Routes request, fetch, query, URL-sending and display calls to a ProxyDelegate obtained lazily
 * from the PluginManager's ProxyService. Each call first checks isAvailable, which creates the
 * delegate on demand; request-style calls stamp the host's appId on the model, and when no
 * delegate exists they report error -1 "not supported" or call onFailed instead.
 */
package app.sandbox.api

import android.util.Log
import app.host.ApiHandler
import app.plugin.manager.PluginManager
import app.sandbox.api.ProxyDelegate.ResultCallback
import org.json.JSONObject

open class ProxyApi(context: ApiContext2) : ApiHandler<ApiContext2>(context) {

    /**
     * Defaults to Log.ERROR; it is only stored and read back through the accessors below.
     */
    @JvmField
    var logLevel = Log.ERROR
    @JvmField
    var supported: Boolean? = null
    @JvmField
    var delegate: ProxyDelegate? = null

    fun requestModel(model: RequestModel, callback: ResultCallback<*>) {
        if (this.isAvailable) {
            model.appId = host.appInfo.appId
            delegate!!.request(model, callback)
        } else {
            callback.onError(-1, "not supported", null)
        }
    }

    fun requestModelWithListener(model: RequestModel, listener: RequestListener, callback: ResultCallback<*>) {
        if (this.isAvailable) {
            model.appId = host.appInfo.appId
            delegate!!.requestWithListener(model, listener, callback)
        } else {
            callback.onError(-1, "not supported", null)
        }
    }

    fun sendUrls(urls: List<String>, params: JSONObject): Boolean {
        var tag = false
        if (this.isAvailable) {
            // supported is computed once, from whether a ProxyConfig was present, and reused
            // afterwards; the method returns true only when the URLs were handed to the delegate.
            if (null == supported) {
                val config = this.config
                supported = config != null
            }
            if (supported!!) {
                tag = true
                delegate!!.sendUrls(urls, params)
            }
        }
        return tag
    }

    fun fetchModel(model: RequestModel, callback: ResultCallback<*>) {
        if (this.isAvailable) {
            model.appId = host.appInfo.appId
            delegate!!.fetch(model, callback)
        } else {
            callback.onError(-1, "not supported", null)
        }
    }

    fun queryModel(model: RequestModel, callback: ResultCallback<*>) {
        if (this.isAvailable) {
            model.appId = host.appInfo.appId
            delegate!!.query(model, callback)
        } else {
            callback.onError(-1, "not supported", null)
        }
    }

    fun setLogLevel(logLevel: Int) {
        this.logLevel = logLevel
    }

    fun getLogLevel(): Int {
        return logLevel
    }

    /**
     * Hook run right before display, open for subclasses; empty by default.
     */
    open fun prepare() {}

    fun display(model: DisplayModel, listener: DisplayListener) {
        if (this.isAvailable) {
            prepare()
            delegate!!.display(
                host.currentActivity,
                model,
                listener
            )
        } else {
            listener.onFailed()
        }
    }

    open fun createDelegate(): ProxyDelegate? {
        val svc = PluginManager.getInstance().getService(ProxyService::class.java)
        return svc?.getDelegate()
    }

    /**
     * Looks up ProxyService on each read and returns null when that plugin service is absent.
     */
    open val config: ProxyConfig?
        get() {
            val config: ProxyConfig?
            val svc: ProxyService? = PluginManager.getInstance().getService(ProxyService::class.java)
            config = if (svc != null) {
                svc.getConfig()
            } else null
            return config
        }
    /**
     * Retries createDelegate on every check while the delegate is null, then keeps the first
     * non-null delegate for all later calls.
     */
    val isAvailable: Boolean
        get() {
            if (null == delegate) {
                delegate = createDelegate()
            }
            return null != delegate
        }
}
