package app.lynx.bridge

import android.app.Activity
import android.content.Context
import app.host.ApiHandler
import app.sandbox.api.AbstractApiHandler
import app.sandbox.api.AbstractApiHandlerImpl
import app.sandbox.api.AbstractDialogApi
import app.sandbox.api.AbstractDialogApiImpl
import app.sandbox.api.ActivityApi
import app.sandbox.api.ActivityApiImpl
import app.sandbox.api.Analytics
import app.sandbox.api.ApiBaseSimple
import app.sandbox.api.ApiHandler3
import app.sandbox.api.ApiHandler4
import app.sandbox.api.ApiVersionApi
import app.sandbox.api.AppInfo
import app.sandbox.api.AppInfoProvider2
import app.sandbox.api.BaseApi2
import app.sandbox.api.CardEventBridge
import app.sandbox.api.ContextApi
import app.sandbox.api.ContextApiImpl
import app.sandbox.api.ContextModule
import app.sandbox.api.DeviceInfoHandler
import app.sandbox.api.DeviceInfoService
import app.sandbox.api.EmptyApiResult
import app.sandbox.api.FileManager
import app.sandbox.api.FileManagerImpl
import app.sandbox.api.HttpRequestApi
import app.sandbox.api.LazyApiHandler
import app.sandbox.api.LoginApi
import app.sandbox.api.LoginApiBase
import app.sandbox.api.NamedApi
import app.sandbox.api.NetworkRequestHandler
import app.sandbox.api.PermissionManager
import app.sandbox.api.PermissionManagerImpl
import app.sandbox.api.SandboxAppApiRuntime
import app.sandbox.api.SandboxServiceBase
import app.sandbox.api.ServiceRegistry
import app.sandbox.api.StorageService
import app.sandbox.api.StorageServiceImpl
import app.sandbox.api.TaskCallbackBase
import app.sandbox.api.TaskCallbackImpl
import app.sandbox.api.invoke.ApiInvokeInfo
import com.bytedance.bdp.cpapi.lynx.service.impl.netstate.NetStateServiceImpl
import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.tasm.behavior.LynxContext
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registry behind a Lynx card. init binds the default API handlers, and API calls go to
 * interceptors before the shared dispatcher.
 */
class LynxBridgeContext : ServiceRegistry() {

    /**
     * Must be set before sendEvent or getContext is called. Reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lynxContext: LynxContext

    private val interceptors: CopyOnWriteArrayList<ApiInvoker> = CopyOnWriteArrayList()

    fun sendEvent(
        moduleName: String = "BDLynxAPIModule",
        funName: String = "trigger",
        params: ArrayList<Any?>
    ) {
        // When c returns null for moduleName, the event is dropped without any error.
        val srv = lynxContext.c(moduleName)
        if (srv != null) {
            val args = JavaOnlyArray()
            if (params.size > 0) {
                for (param in params) {
                    // Only String, Boolean, Int, Double and Void elements produce entries. Any
                    // other element, null included, is skipped, so later elements move up one
                    // position.
                    when (param) {
                        is String -> {
                            args.pushString(param)
                        }

                        is Boolean -> {
                            args.pushBoolean(param)
                        }

                        is Int -> {
                            args.pushInt(param)
                        }

                        is Double -> {
                            args.pushDouble(param)
                        }

                        is Void -> {
                            args.pushNull()
                        }
                    }
                }

            }
            srv.a(funName, args)
        }
    }

    override fun getContext(): Context {
        return lynxContext.applicationContext
    }

    override fun createState(): AppInfo {
        return FallbackState()
    }

    var activity: Activity? = null

    var session: CardEventBridge? = null

    /**
     * 默认DelegatingBridge
     */
    var bridge: Bridge = DelegatingBridge()

    var moduleName: String = ""

    override fun getCurrentActivity(): Activity? {
        return activity
    }

    override fun init() {
        // The storage handler gets a lambda, so it reads moduleName at call time rather than its
        // value when init runs.
        val services = mutableMapOf<Class<out ApiHandler<*>>, ApiHandler<*>>(
            BaseApi2::class.java to LazyApiHandler(this),
            SandboxServiceBase::class.java to EmptyApiResult(this),
            LoginApiBase::class.java to LoginApi(this),
            ContextModule::class.java to AppInfoProvider2(this),
            AbstractApiHandler::class.java to AbstractApiHandlerImpl(this),
            ActivityApi::class.java to ActivityApiImpl(this),
            ContextApi::class.java to ContextApiImpl(this),
            HttpRequestApi::class.java to NetworkRequestHandler(this),
            NamedApi::class.java to NetStateServiceImpl(this),
            StorageService::class.java to StorageServiceImpl(this) { moduleName },
            FileManager::class.java to FileManagerImpl(this),
            AbstractDialogApi::class.java to AbstractDialogApiImpl(this),
            ApiBaseSimple::class.java to ApiVersionApi(this),
            DeviceInfoService::class.java to DeviceInfoHandler(this),
            PermissionManager::class.java to PermissionManagerImpl(this),
            TaskCallbackBase::class.java to TaskCallbackImpl(this),
        )

        // putAll replaces defaults that have the same key, so entries from registerService
        // override them. Registrations made after init are not bound until init runs again.
        services.putAll(serviceFactories)
        // The casts are unchecked because generics are erased. They only satisfy the bindService
        // signature.
        services.forEach { (t, r) ->
            bindService(
                @Suppress("UNCHECKED_CAST")
                t as Class<ApiHandler<AppInfo>>,
                @Suppress("UNCHECKED_CAST")
                r as ApiHandler<AppInfo>
            )
        }
    }

    private val serviceFactories = ConcurrentHashMap<Class<out ApiHandler<*>>, ApiHandler<*>>()

    fun resolveApi(owner: ApiHandler4, apiInfo: ApiInvokeInfo): ApiHandler3? {
        // The first non-null interceptor result wins, in insertion order. Iteration runs over a
        // snapshot, so concurrent changes to the list do not throw.
        for (interceptor in interceptors) {
            val result = interceptor.resolve(owner, apiInfo)
            if (result != null) {
                return result
            }
        }
        // owner must be a SandboxAppApiRuntime, otherwise this throws ClassCastException.
        return Analytics.dispatchApi(owner as SandboxAppApiRuntime, apiInfo)
    }

    /**
     * Returned by createState. It is never valid and carries no extra params.
     */
    private class FallbackState : AppInfo() {
        override fun isValid(): Boolean = false

        override fun getExtraParams(): JSONObject? = null
    }

    /**
     * A later call for the same class replaces the earlier implementation.
     */
    fun registerService(serviceClass: Class<out ApiHandler<*>>, serviceClassImpl: ApiHandler<*>) {
        serviceFactories[serviceClass] = serviceClassImpl
    }
}
