/*
 * Bridges mini-app method calls and event subscriptions to the host. invokeMethod handles the
 * float-button method itself and forwards every other method to HostMethodManager asynchronously,
 * first registering an activity-result handler when the manager asks for one. Event callbacks are
 * wrapped in CallbackListener, subscribed with MiniAppService under the current app id, and kept
 * in a concurrent map keyed by event name, so getListener and removeListener can find the same
 * wrapper later.
 */
package app.sandbox.api

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.platform.runtime.AppContext
import app.brand.core.event.HostEventRegistry
import app.brand.core.ui.floatbutton.FloatButtonManager
import app.host.HostProvider
import app.host.method.ApiResult
import app.host.method.HostMethodManager
import app.host.method.ResultCallbacks
import app.sandbox.api.MethodResultCallback as ResultCallback
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class HostEventBridge(context: HostProvider) : BaseHostBridge(context) {
    /**
     * Holds one wrapper per event name; adding a name a second time replaces its map entry.
     */
    private val listeners: ConcurrentHashMap<String, CallbackListener> =
        ConcurrentHashMap<String, CallbackListener>()

    /**
     * 判断是否是支持的事件类型，根据事件名称
     *
     */
    override fun isSupportedEvent(eventName: String): Boolean {
        // Strips a leading "host_event_" prefix before the registry lookup, so "host_event_share"
        // is checked as "share"; names without the prefix are checked unchanged.
        return HostEventRegistry.isSupported(
            if (!TextUtils.isEmpty(eventName) && eventName.startsWith("host_event_")) eventName.replaceFirst(
                "host_event_".toRegex(),
                ""
            ) else eventName

        )
    }

    override fun invokeMethod(
        activity: Activity,
        method: String,
        params: JSONObject?,
        listener: ResultCallback
    ) {
        //显示金币浮动按钮
        if ("_show_gold_float_btn_" == method) {
            val appInfo: AppInfo = AppContext.getInst().appInfo!!
            // A float button can be set up only once per app info; if info is already stored, the
            // call ends with an error.
            if (appInfo.getFloatBtnInfo() != null) {
                listener.onResult(ApiResult.Builder.error("appInfo floatBtnInfo is not null").build())
                return
            }
            if (params != null) {
                // Yields null when the key is absent; a present value is URL-decoded before it is
                // stored.
                val floatBtnInfo: String? = params.optString("float_btn_info", null)
                if (floatBtnInfo != null) {
                    appInfo.setFloatBtnInfo(URLDecoder.decode(floatBtnInfo))
                    // The button is added on the main thread, while the success result is sent at
                    // once without waiting for that task to run.
                    ThreadUtils.runOnMainThread(
                        FloatButtonTask(
                            activity,
                            appInfo
                        )
                    )
                    listener.onResult(ApiResult.Builder.success().build())
                    return
                }
            }
            listener.onResult(ApiResult.Builder.error("float_btn_info is null").build())
            return
        }
        // Registration comes before the async call so that an activity result from the launched
        // screen can be routed back to HostMethodManager under the same method name.
        if (HostMethodManager.getInstance()
                .shouldHandleActivityResult(method, params)
        ) {
            getHost().getService(EventDispatcher::class.java)
                .register(ActivityResultHandler(method))
        }
        HostMethodManager.getInstance().callAsync2(
            activity, method, params,
            ResultCallbackAdapter(listener)
        )
    }

    /**
     * Passes the host's result object to the bridge's callback unchanged.
     */
    private class ResultCallbackAdapter(private val callback: ResultCallback) : ResultCallbacks.Callback2 {


        override fun onResult(resultJson: ApiResult) {
            callback.onResult(resultJson)
        }
    }

    private class FloatButtonTask(
        private val activity: Activity,
        private val appInfo: AppInfo
    ) : Runnable {
        override fun run() {
            // Attaches to the activity's content root; if that view is not a ViewGroup, nothing is
            // shown.
            val rootView: View? = activity.findViewById(android.R.id.content)
            if (rootView is ViewGroup) {
                FloatButtonManager.showFloatButton(
                    appInfo,
                    AppContext.getInst().host,
                    activity,
                    rootView
                )
            }
        }
    }

    override fun addListener(eventName: String, callback: EventCallback) {
        val service: MiniAppService =
            getHost().getService(MiniAppService::class.java)
        val appId: String? = AppContext.getInst().appInfo?.appId
        // Without the service or an app id, the callback is neither subscribed nor stored, and no
        // error is reported.
        if (service == null || TextUtils.isEmpty(appId)) {
            return
        }
        val listener = CallbackListener(callback)
        service.subscribe(appId, eventName, listener)
        listeners.put(eventName, listener)
    }

    /**
     * Returns the wrapped callback, or null for a null name or an event that has no stored
     * listener.
     */
    override fun getListener(s: String?): EventCallback? {
        val callbackListener = s?.let { listeners.get(it) }
        return callbackListener?.callback
    }

    override fun removeListener(eventName: String) {
        val service: MiniAppService =
            getHost().getService(MiniAppService::class.java)
        val appId: String? = AppContext.getInst().appInfo?.appId
        if (TextUtils.isEmpty(appId)) {
            return
        }
        // Only events added through addListener are unsubscribed, and the same wrapper instance
        // given to subscribe is handed to unsubscribe.
        if (listeners.containsKey(eventName)) {
            service.unsubscribe(appId, eventName, listeners.get(eventName))
            listeners.remove(eventName)
        }
    }

    //事件监听
    class CallbackListener(val callback: EventCallback) : EventListener {

        override fun onEvent(eventName: String?, params: JSONObject?) {
            callback.onEvent(eventName, params)
        }
    }

    private class ActivityResultHandler(private val method: String?) :
        ActivityResultListener {

        /**
         * Returns whatever HostMethodManager reports for the method name captured when the handler
         * was registered.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            return HostMethodManager.getInstance()
                .onActivityResult(method, requestCode, resultCode, data)
        }

        override fun handlesResult(): Boolean {
            return true
        }
    }
}
