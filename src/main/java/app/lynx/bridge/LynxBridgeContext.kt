/*
 * Acts as the ServiceRegistry host behind a Lynx card: it supplies the Android context and the
 * current activity, pushes events to a Lynx module and binds the sandbox API handlers. lynxContext
 * must be assigned before sendEvent or getContext is used. init must run after any registerService
 * calls, because init copies serviceFactories over the built-in handler map once and then binds
 * the result. API lookups go through resolveApi, which lets the interceptors answer first and
 * otherwise dispatches through Analytics.
 */
package app.lynx.bridge

import android.app.Activity
import android.content.Context
import app.api.info.ApiInvokeInfo
import app.host.ApiHandler
import app.host.HostProvider
import app.core.base.auth.SimpleAuthApiImpl
import app.platform.runtime.AppContext
import app.core.base.location.LocationServiceHolder
import app.sandbox.api.AbstractApiHandler
import app.sandbox.api.AbstractApiHandlerImpl
import app.sandbox.api.AbstractDialogApi
import app.sandbox.api.ActivityApi
import app.sandbox.api.ActivityApiImpl
import app.sandbox.api.AdService
import app.sandbox.api.AdServiceImpl
import app.sandbox.api.AsyncApiHandler2
import app.sandbox.api.AsyncApiHandler2Impl
import app.sandbox.api.TimingHelpers
import app.sandbox.api.TimingHelpersImpl
import app.sandbox.api.ProxyApi
import app.sandbox.api.ShowDialogApiBase
import app.sandbox.api.ShowDialogApiImpl
import app.sandbox.api.AbstractDialogApiImpl
import app.sandbox.api.AbstractRequestHandler2
import app.sandbox.api.MediaSourceConstants
import app.sandbox.api.MediaSourceServiceImpl
import app.sandbox.api.BaseRecorderService
import app.sandbox.api.RecorderServiceImpl
import app.sandbox.api.AbstractFileLoader
import app.sandbox.api.AbstractJsonApi
import app.sandbox.api.AdHost
import app.sandbox.api.Analytics
import app.sandbox.api.ApiHandler2
import app.sandbox.api.AppInfo
import app.sandbox.api.AppInfoProvider2
import app.sandbox.api.AppStateBridge
import app.sandbox.api.AudioPlayer
import app.sandbox.api.AudioService
import app.sandbox.api.AudioServiceImpl
import app.sandbox.api.SubPackageLoader
import app.sandbox.api.BaseCloudStorageApi
import app.sandbox.api.CloudStorageByLocationApi
import app.sandbox.api.KvDataService
import app.sandbox.api.ApiService
import app.sandbox.api.UserCloudStorage
import app.sandbox.api.BaseAuthApi
import app.sandbox.api.BaseRecordApi
import app.sandbox.api.BaseRecordApiImpl
import app.sandbox.api.LazyProviderHandler
import app.sandbox.api.LoginApi
import app.sandbox.api.LoginApiBase
import app.sandbox.api.LoginApiBase2
import app.sandbox.api.HostAccountOperations
import app.sandbox.api.AuthAbility
import app.sandbox.api.AuthApiBase
import app.sandbox.api.AccountServiceImpl
import app.sandbox.api.BaseApi2
import app.sandbox.api.AppConfigServiceImpl
import app.sandbox.api.AsyncApiBase2
import app.sandbox.api.AsyncHandlerBase
import app.sandbox.api.AppLauncher
import app.sandbox.api.BooleanStateApi
import app.sandbox.api.RenderEnvService
import app.sandbox.api.MiniProgramNavigator
import app.sandbox.api.HostMethodService
import app.sandbox.api.HostEventBridge
import app.sandbox.api.NavigateService
import app.sandbox.api.ExternalAppLauncher
import app.sandbox.api.BaseApiHandler7
import app.sandbox.api.ExitMiniProgramService
import app.sandbox.api.LaunchAppServiceImpl
import app.sandbox.api.BaseAppApi
import app.sandbox.api.ColdLaunchOptionHolder
import app.sandbox.api.NavigationBridge
import app.sandbox.api.PackageService
import app.sandbox.api.SandboxServiceBase
import app.sandbox.api.ChannelApi
import app.core.base.channel.ChannelApiImpl
import app.sandbox.api.ContextApi
import app.sandbox.api.BaseApiHandler3
import app.sandbox.api.CardEventBridge
import app.sandbox.api.ContextModule
import app.sandbox.api.DeviceSensorsApi
import app.sandbox.api.EventReportService
import app.sandbox.api.FileHandler
import app.sandbox.api.FileManager
import app.sandbox.api.FileManagerImpl
import app.sandbox.api.DomainPermissionChecker
import app.sandbox.api.HttpRequestApi
import app.sandbox.api.NamedApi
import app.sandbox.api.NetworkRequestHandler
import app.sandbox.api.OkHttpSocketService
import app.sandbox.api.PermissionManager
import app.sandbox.api.JsonArrayHandler
import app.sandbox.api.SubscribeMessageApi
import app.sandbox.api.TaskCallbackBase
import app.sandbox.api.TaskCallbackImpl
import app.sandbox.api.SandboxAppApiRuntime
import app.sandbox.api.SensorService
import app.sandbox.api.DeviceInfoService
import app.sandbox.api.DeviceInfoHandler
import app.sandbox.api.VolumeService
import app.sandbox.api.SocketEventApi
import app.sandbox.api.ServiceRegistry
import app.sandbox.api.ShareServiceImpl
import app.sandbox.api.ThreadedApiBase
import app.sandbox.api.TitleBarService
import app.sandbox.api.TitleBarServiceImpl
import app.sandbox.api.SimpleAuthApi
import app.sandbox.api.StatefulApiBase
import app.sandbox.api.StorageAbility
import app.sandbox.api.StorageService
import app.sandbox.api.StorageServiceImpl
import app.sandbox.api.TextMeasureApi
import app.sandbox.api.TextMeasurer
import app.sandbox.api.UiService
import app.sandbox.api.AsyncApiBase3
import app.sandbox.api.ConfirmDialogService
import app.sandbox.api.MiniAppTabBar
import app.sandbox.api.InteractionBarController
import app.sandbox.api.InteractionBarManager
import app.sandbox.api.EngineInitializer
import app.sandbox.api.NavigationBarService
import app.sandbox.api.ShortcutManager
import app.sandbox.api.DesktopShortcutHandler
import app.sandbox.api.JsonResultProvider
import app.sandbox.api.HostSettingsProvider
import com.bytedance.bdp.cpapi.lynx.service.impl.netstate.NetStateServiceImpl
import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.tasm.behavior.LynxContext
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class LynxBridgeContext : ServiceRegistry() {

    /**
     * lateinit: reading it in sendEvent or getContext before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lynxContext: LynxContext

    /**
     * resolveApi consults it in list order. The copy-on-write list can be iterated while another
     * thread changes it, without ConcurrentModificationException.
     */
    private val interceptors: CopyOnWriteArrayList<ApiInvoker> = CopyOnWriteArrayList()

    /**
     * Converts params into a JavaOnlyArray and hands it, with funName, to whatever the lookup by
     * moduleName returns. If that lookup yields null, the event is dropped without error. For
     * example, params of ("ready", 3L, 1.5f) become ["ready", 3.0, null], because a Float matches
     * none of the branches. The moduleName parameter has its own default and does not read the
     * moduleName property.
     */
    fun sendEvent(
        moduleName: String = "BDLynxAPIModule",
        funName: String = "trigger",
        params: ArrayList<Any?>
    ) {
        // The null check comes before any argument is built, so a missing module skips the
        // conversion entirely.
        val srv = lynxContext.c(moduleName)
        if (srv != null) {
            val args = JavaOnlyArray()
            // An empty params list skips the loop but still makes the call below, with an empty
            // array.
            if (params.size > 0) {
                for (param in params) {
                    // String, Boolean, Int and Double elements keep their values, and a Long
                    // becomes a Double. Any other element, null included, becomes a null entry,
                    // so later elements keep their positions.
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

                        is Long -> {
                            args.pushDouble(param.toDouble())
                        }

                        else -> {
                            args.pushNull()
                        }
                    }
                }

            }
            srv.a(funName, args)
        }
    }

    /**
     * Returns lynxContext's application context rather than the LynxContext itself, so the result
     * is tied to the application's lifetime.
     */
    override fun getContext(): Context {
        return lynxContext.applicationContext
    }

    /**
     * Each call returns a fresh FallbackState, whose isValid is false and whose extraParams is
     * null.
     */
    override fun createState(): AppInfo {
        return FallbackState()
    }

    /**
     * Stays null until assigned. getCurrentActivity returns it unchanged, so callers must handle
     * null.
     */
    var activity: Activity? = null

    var session: CardEventBridge? = null

    /**
     * 默认DelegatingBridge
     */
    var bridge: Bridge = DelegatingBridge()

    /**
     * Empty by default and not read by sendEvent, whose moduleName parameter has its own default
     * value.
     */
    var moduleName: String = ""

    override fun getCurrentActivity(): Activity? {
        return activity
    }

    /**
     * Each call constructs fresh handler instances and binds them again.
     */
    override fun init() {
        // The file commands and the storages reach the host through AppContext.
        AppContext.getInst().host = this
        // Each interface class maps to the handler bound for it. AudioPlayer and AudioService get
        // two separate AudioServiceImpl instances, not a shared one. mutableMapOf keeps insertion
        // order, so the handlers are bound in this order.
        val services = mutableMapOf<Class<out ApiHandler<*>>, ApiHandler<*>>(
            BaseApi2::class.java to LazyProviderHandler(this),
            LoginApiBase::class.java to LoginApi(this),
            AuthApiBase::class.java to AuthAbility(this),
            LoginApiBase2::class.java to HostAccountOperations(this),
            ChannelApi::class.java to ChannelApiImpl(this),
            StatefulApiBase::class.java to AccountServiceImpl(this),
            ContextModule::class.java to AppInfoProvider2(this),
            ContextApi::class.java to ContextApi(this),
            StorageService::class.java to StorageServiceImpl(this),
            AbstractJsonApi::class.java to StorageAbility(this),
            FileManager::class.java to FileManagerImpl(this),
            AbstractFileLoader::class.java to FileHandler(this),
            SimpleAuthApi::class.java to SimpleAuthApiImpl(this),
            HttpRequestApi::class.java to NetworkRequestHandler(this),
            BaseApiHandler3::class.java to OkHttpSocketService(this),
            NamedApi::class.java to NetStateServiceImpl(this),
            AbstractDialogApi::class.java to AbstractDialogApiImpl(this),
            BaseAppApi::class.java to NavigationBridge(this),
            SandboxServiceBase::class.java to SandboxServiceBase(this),
            ThreadedApiBase::class.java to AppConfigServiceImpl(this),
            ColdLaunchOptionHolder::class.java to ColdLaunchOptionHolder(this),
            PackageService::class.java to PackageService(this),
            TitleBarService::class.java to TitleBarServiceImpl(this),
            AsyncApiBase2::class.java to ShareServiceImpl(this),
            BaseApiHandler7::class.java to ExitMiniProgramService(this),
            AsyncHandlerBase::class.java to LaunchAppServiceImpl(this),
            AppLauncher::class.java to ExternalAppLauncher(this),
            NavigateService::class.java to MiniProgramNavigator(this),
            HostMethodService::class.java to HostEventBridge(this),
            BooleanStateApi::class.java to RenderEnvService(this),
            SensorService::class.java to DeviceSensorsApi(this),
            DeviceInfoService::class.java to DeviceInfoHandler(this),
            VolumeService::class.java to VolumeService(this),
            AbstractApiHandler::class.java to AbstractApiHandlerImpl(this),
            ActivityApi::class.java to ActivityApiImpl(this),
            SocketEventApi::class.java to EventReportService(this),
            AdService::class.java to AdServiceImpl(this),
            ProxyApi::class.java to ProxyApi(this),
            AsyncApiHandler2::class.java to AsyncApiHandler2Impl(this),
            TimingHelpers::class.java to TimingHelpersImpl(this),
            ShowDialogApiBase::class.java to ShowDialogApiImpl(this),
            TextMeasurer::class.java to TextMeasureApi(this),
            UiService::class.java to NavigationBarService(this),
            ShortcutManager::class.java to DesktopShortcutHandler(this),
            JsonResultProvider::class.java to HostSettingsProvider(this),
            AsyncApiBase3::class.java to EngineInitializer(this),
            ConfirmDialogService::class.java to MiniAppTabBar(this),
            InteractionBarManager::class.java to InteractionBarController(this),
            PermissionManager::class.java to DomainPermissionChecker(this),
            JsonArrayHandler::class.java to SubscribeMessageApi(this),
            BaseAuthApi::class.java to AppStateBridge(this),
            BaseRecordApi::class.java to BaseRecordApiImpl(this),
            AbstractRequestHandler2::class.java to LocationServiceHolder(this),
            MediaSourceConstants::class.java to MediaSourceServiceImpl(this),
            BaseRecorderService::class.java to RecorderServiceImpl(this),
            AudioPlayer::class.java to AudioServiceImpl(this),
            AudioService::class.java to AudioServiceImpl(this),
            SubPackageLoader::class.java to SubPackageLoader(this),
            BaseCloudStorageApi::class.java to CloudStorageByLocationApi(this),
            KvDataService::class.java to UserCloudStorage.KvData(this),
            ApiService::class.java to UserCloudStorage.Data(this),
            TaskCallbackBase::class.java to TaskCallbackImpl(this),
        )

        // Entries from registerService replace built-in handlers with the same key, and the
        // replaced entry keeps the built-in key's position. Registrations made after init has run
        // are not bound.
        services.putAll(serviceFactories)
        // The casts only satisfy bindService's signature; generic types are erased, so nothing is
        // checked at runtime.
        services.forEach { (t, r) ->
            bindService(
                @Suppress("UNCHECKED_CAST")
                t as Class<ApiHandler<HostProvider>>,
                @Suppress("UNCHECKED_CAST")
                r as ApiHandler<HostProvider>
            )
        }
    }

    /**
     * Filled by registerService and read only by init. A ConcurrentHashMap allows registration
     * from any thread.
     */
    private val serviceFactories = ConcurrentHashMap<Class<out ApiHandler<*>>, ApiHandler<*>>()

    /**
     * Returns the first non-null handler from the interceptors, taken in order. When none answers,
     * the call goes to Analytics.dispatchApi, which needs owner to be a SandboxAppApiRuntime;
     * otherwise the cast throws ClassCastException.
     */
    fun resolveApi(owner: AdHost, apiInfo: ApiInvokeInfo): ApiHandler2? {
        for (interceptor in interceptors) {
            val result = interceptor.resolve(owner, apiInfo)
            if (result != null) {
                return result
            }
        }
        return Analytics.dispatchApi(owner as SandboxAppApiRuntime, apiInfo)
    }

    /**
     * Represents missing state: isValid is false and there are no extra params.
     */
    private class FallbackState : AppInfo() {
        override val isValid: Boolean = false

        override val extraParams: JSONObject? = null
    }

    /**
     * Overwrites any earlier registration for the same class. It takes effect only for init calls
     * made afterwards.
     */
    fun registerService(serviceClass: Class<out ApiHandler<*>>, serviceClassImpl: ApiHandler<*>) {
        serviceFactories[serviceClass] = serviceClassImpl
    }
}
