/*
 * Exposes a single Lynx-callable method, invoke, which wraps a script call's API name and
 * parameters into an ApiInvokeInfo and dispatches it to a runtime taken from the bridge context's
 * BaseApi2 service. That runtime is built lazily on the first invoke, which also dispatches an
 * ApiInvokerAdapter for this module. A handled call with data returns that data as a string. A
 * handled call without data returns an empty string, and its result later reaches the script
 * callback through ApiCallbackHandler on a thread chosen by ApiAsyncService. An unhandled call
 * returns an error result string.
 */
package com.bytedance.bdp.bdlynxapi

import app.sandbox.api.AdHost
import app.sandbox.api.AdResultCallback
import app.sandbox.api.ApiAsyncService
import app.sandbox.api.AsyncApiHandleScheduler
import app.sandbox.api.BaseApi2
import app.sandbox.api.ReadableMapJsonWrapper
import app.host.HostProvider
import app.logging.Log2
import app.api.info.ApiInvokeInfo
import app.api.info.ApiInvokeResult
import app.api.info.ApiResult
import app.plugin.manager.PluginManager
import app.lynx.bridge.ApiInvokerAdapter
import app.lynx.bridge.LynxBridgeContext
import com.lynx.jsbridge.LynxContextModule
import com.lynx.jsbridge.LynxMethod
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.LynxContext

class BDLynxModule(val lynxContext: LynxContext, var param: Any) :
    LynxContextModule(lynxContext) {
    companion object {
        const val TAG = "BDLynxModule"
        const val NAME = "BDLynxModule"
        const val EMPTY = ""
    }

    /**
     * Throws ClassCastException during construction if param is not a LynxBridgeContext.
     */
    val bdLynxApiContext = param as LynxBridgeContext
    /**
     * The lookup and the adapter dispatch run once, on the first invoke; later calls reuse the
     * same config object as the runtime.
     */
    private val mApiRuntime: AdHost by lazy {
        bdLynxApiContext.getService(BaseApi2::class.java)
            .let {
                val handler = it.config
                it.dispatch(ApiInvokerAdapter(this, handler))
                handler
            }
    }

    /**
     * This is the caller-side host put into every ApiInvokeInfo; anything dispatched through it
     * becomes a bridge event carrying the API name and the params string, and it always answers
     * with ApiInvokeResult.DEFAULT.
     */
    private val mLynxApiRuntime: AdHost = object : AdHost {
        override fun getEnvironment(): HostProvider {
            return bdLynxApiContext
        }

        override fun dispatch(apiInvokeInfo: ApiInvokeInfo): ApiInvokeResult {
            bdLynxApiContext.sendEvent(
                params = arrayListOf(apiInvokeInfo.apiName, apiInvokeInfo.getParamContext().toString())
            )
            return ApiInvokeResult.DEFAULT
        }
    }

    /**
     * Runs after the property initializers above, so bdLynxApiContext already exists; mApiRuntime
     * is still unevaluated here.
     */
    init {
        bdLynxApiContext.lynxContext = lynxContext
    }

    /**
     * Used when no bridge context is supplied, so the module gets a fresh LynxBridgeContext of its
     * own.
     */
    constructor(lynxContext: LynxContext) : this(lynxContext, LynxBridgeContext())

    @LynxMethod
    fun invoke(apiName: String, params: ReadableMap?, callback: Callback?): String {
        Log2.logInfo(TAG, "invoke apiName: $apiName, params: $params")
        val paramsJsonWrapper = ReadableMapJsonWrapper(params)
        val apiInvokeInfoBuilder =
            ApiInvokeInfo.Builder.create(
                mLynxApiRuntime,
                apiName,
                paramsJsonWrapper
            )
        apiInvokeInfoBuilder.setAsyncHandlers(
            AsyncTaskDispatcherImpl(),
            ApiCallbackHandler(callback)
        )
        // Asynchronous mode means a handled call may return no data and report later through the
        // callback handler.
        apiInvokeInfoBuilder.setSyncCall(false)
        val apiInvokeInfo = apiInvokeInfoBuilder.build()
        val invokeResult = mApiRuntime.dispatch(apiInvokeInfo)
        // Three outcomes: handled with data gives a sync result string, handled without data gives
        // "", and unhandled gives an error result.
        return if (invokeResult.isHandled) {
            val apiCallbackData = invokeResult.data
            if (apiCallbackData === null) {
                Log2.logDebug(TAG, "ApiService handle asyncEvent:", apiName)
                ""
            } else {
                Log2.logDebug(
                    TAG,
                    "ApiService handle syncEvent:",
                    apiName,
                    "result:",
                    apiCallbackData.result.toString()
                )
                apiCallbackData.toString()
            }
        } else {
            Log2.logError(TAG, "no exist api apiName: $apiName, params: $params")
            // The error carries code 0 and the message "no exist api".
            ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, "no exist api", 0)
                .build()
                .toString()
        }
    }


    class AsyncTaskDispatcherImpl : AsyncApiHandleScheduler {
        override fun schedule(asyncApiHandleRunnable: Runnable) {
            // The !! throws NullPointerException if no ApiAsyncService is registered with the
            // plugin manager.
            PluginManager.getInstance().getService(ApiAsyncService::class.java)!!.post(asyncApiHandleRunnable)
        }
    }

    class ApiCallbackHandler(private val callback: Callback?) : AdResultCallback {
        override fun onResult(apiCallbackData: ApiResult) {
            Log2.logDebug(TAG, "ApiService handle asyncEvent result:", apiCallbackData.result.toString())
            // When the script passed no callback, the async result is only logged.
            callback?.invoke(apiCallbackData.toString())
        }

    }
}
