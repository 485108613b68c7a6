/*
 * Implements Bridge by forwarding dispatchEvent, invokeMethod and openUri unchanged to a
 * BridgeImpl obtained from the PluginManager singleton. The lookup runs on the first forwarded
 * call, not at construction.
 */
package app.lynx.bridge

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.plugin.manager.PluginManager
import org.json.JSONObject

/**
 * 委托到BridgeImpl
 */
open class DelegatingBridge : Bridge {
    /**
     * The !! makes a call throw NullPointerException while PluginManager has no BridgeImpl. A
     * failed initializer leaves lazy unset, so the next access retries; once found, the instance
     * is cached.
     */
    private val bridgeLazy = lazy {
        PluginManager.getInstance().getService(BridgeImpl::class.java)!!
    }

    private val bridgeImpl: BridgeImpl
        get() = bridgeLazy.value

    override fun dispatchEvent(eventName: String, eventData: JSONObject) {
        bridgeImpl.dispatchEvent(eventName, eventData)
    }

    override fun invokeMethod(
        activity: Activity?,
        method: String,
        params: JSONObject?,
        callback: InvokeCallback
    ) {
        bridgeImpl.invokeMethod(activity, method, params, callback)
    }

    override fun openUri(context: Context, uri: Uri, callback: OpenUriCallback) {
        bridgeImpl.openUri(context, uri, callback)
    }
}
