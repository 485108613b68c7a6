/*
 * Holds the sandbox's service registry together with the host app context and the application
 * Context. Instances come only from Builder, since the constructor is private; build() hands the
 * builder's host and context straight to it. init() fills the registry by pairing each service
 * interface class with an implementation that is given this registry, so every service built here
 * can reach the others and the accessors below. The accessors read the current activity from the
 * host, the context from the stored field, and the app info from the process-wide AppInfoHolder.
 */
package app.sandbox.api

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.bdp.appbase.ext.AppBaseExt
import app.core.base.auth.SimpleAuthApiImpl
import app.core.base.channel.ChannelApiImpl
import app.core.base.config.ConfigApi
import app.core.base.config.ConfigApiImpl
import app.core.base.config.ConfigHelper
import app.core.base.file.FileApi
import app.core.base.image.api.ImageApi
import app.core.base.location.LocationServiceHolder
import app.core.base.media.ability.CallbackAbilityImpl
import app.core.base.media.player.impl.MediaPlayerImpl
import app.core.base.service.impl.AppServiceImpl
import app.core.base.storage.StorageApiRuntimeImpl
import app.core.common.AppInfoHolder
import java.util.Objects

open class ServiceRegistryContext private constructor(@JvmField var host: HostAppContext, @JvmField var appContext: Context) : ServiceRegistry() {

    /**
     * Created fresh for each registry instance; in init it is only checked for null.
     */
    @JvmField
    var sandboxServices = SandboxServices()

    /**
     * Registration runs in source order and builds every implementation eagerly, each receiving
     * this registry. LifecycleService, UserService, PathService, BasicInfoService and HostService
     * are registered first with one implementation and later with a Sandbox-prefixed one, and
     * ShareService is registered twice with the same class. Which instance stays depends on how
     * registerService treats a repeated key, so reordering these calls can change what lookups
     * return.
     */
    override fun init() {
        // Runs before any registration in init, so the extension layer receives this registry
        // before init has added anything to it.
        AppBaseExt.initContextService(this)
        registerService(LifecycleService::class.java, LifecycleServiceImpl(this))
        registerService(UserService::class.java, UserService(this))
        registerService(PathService::class.java, PathService(this))
        registerService(BasicInfoService::class.java, BasicInfoService(this))
        registerService(HostService::class.java, HostService(this))
        // Second registration for LifecycleService; the earlier one used LifecycleServiceImpl.
        registerService(LifecycleService::class.java, SandboxLifecycleService(this))
        registerService(WindowService::class.java, WindowServiceImpl(this))
        registerService(KeyboardService::class.java, KeyboardServiceImpl(this))
        registerService(ClipboardService::class.java, ClipboardServiceImpl(this))
        registerService(ImageApi::class.java, ImageApiImpl(this))
        registerService(VibrateService::class.java, VibrateServiceImpl(this))
        registerService(ScreenService::class.java, ScreenServiceImpl(this))
        registerService(SystemInfoService::class.java, SystemInfoServiceImpl(this))
        registerService(NetworkService::class.java, NetworkServiceImpl(this))
        registerService(ToastService::class.java, ToastServiceImpl(this))
        registerService(ModalService::class.java, ModalServiceImpl(this))
        registerService(LoadingService::class.java, LoadingServiceImpl(this))
        registerService(ActionSheetService::class.java, ActionSheetServiceImpl(this))
        registerService(NavigationBarService::class.java, NavigationBarServiceImpl(this))
        registerService(TabBarService::class.java, TabBarServiceImpl(this))
        registerService(RouterService::class.java, RouterServiceImpl(this))
        registerService(PageService::class.java, PageServiceImpl(this))
        registerService(ShareService::class.java, ShareServiceImpl(this))
        registerService(ReportService::class.java, ReportServiceImpl(this))
        // Second registration for BasicInfoService, after the plain BasicInfoService instance.
        registerService(BasicInfoService::class.java, SandboxBasicInfoService(this))
        registerService(AppService::class.java, AppServiceImpl(this))
        // ShareService again, with a new ShareServiceImpl instance of the same class.
        registerService(ShareService::class.java, ShareServiceImpl(this))
        registerService(LoginService::class.java, LoginServiceImpl(this))
        registerService(TitleBarService::class.java, TitleBarServiceImpl(this))
        registerService(UserInfoService::class.java, UserInfoServiceImpl(this))
        registerService(AuthorizeService::class.java, AuthorizeServiceImpl(this))
        registerService(SettingService::class.java, SettingServiceImpl(this))
        registerService(PaymentService::class.java, PaymentServiceImpl(this))
        registerService(LocationPickerService::class.java, LocationPickerServiceImpl(this))
        registerService(MapService::class.java, MapServiceImpl(this))
        registerService(CallbackAbility::class.java, CallbackAbilityImpl(this))
        registerService(ContactService::class.java, ContactServiceImpl(this))
        registerService(CalendarService::class.java, CalendarServiceImpl(this))
        registerService(ScanCodeService::class.java, ScanCodeServiceImpl(this))
        registerService(StorageApiRuntime::class.java, StorageApiRuntimeImpl(this))
        registerService(SensorService::class.java, SensorServiceImpl(this))
        registerService(BatteryService::class.java, BatteryServiceImpl(this))
        registerService(WifiService::class.java, WifiServiceImpl(this))
        registerService(BluetoothService::class.java, BluetoothServiceImpl(this))
        registerService(DownloadService::class.java, DownloadServiceImpl(this))
        registerService(UploadService::class.java, UploadServiceImpl(this))
        registerService(AsyncApi::class.java, AsyncApiImpl(this))
        registerService(ConfigApi::class.java, ConfigApiImpl(this))
        registerService(WebSocketService::class.java, WebSocketServiceImpl(this))
        registerService(RequestService::class.java, RequestServiceImpl(this))
        // Throws NullPointerException if the field was set to null, which Java code can do through
        // @JvmField.
        Objects.requireNonNull(sandboxServices)
        // Location handling is registered under AbstractRequestHandler2, not under a location
        // service key, so lookups must use that class.
        registerService(AbstractRequestHandler2::class.java, LocationServiceHolder(this))
        registerService(CameraService::class.java, CameraServiceImpl(this))
        registerService(MediaChooserService::class.java, MediaChooserServiceImpl(this))
        registerService(ChannelApi::class.java, ChannelApiImpl(this))
        registerService(PreviewService::class.java, PreviewServiceImpl(this))
        registerService(RecorderService::class.java, RecorderServiceImpl(this))
        registerService(VideoService::class.java, VideoServiceImpl(this))
        registerService(LivePlayerService::class.java, LivePlayerServiceImpl(this))
        registerService(CanvasService::class.java, CanvasServiceImpl(this))
        registerService(FontService::class.java, FontServiceImpl(this))
        // Runs between registrations: the services above are already registered at this point and
        // those below are not, so moving this call changes which registrations exist when it runs.
        ServiceMapProvider.getInstance().initServiceMap(this)
        registerService(KeepScreenService::class.java, KeepScreenServiceImpl(this))
        registerService(AudioService::class.java, AudioServiceImpl(this))
        registerService(MediaSourceConstants::class.java, MediaSourceServiceImpl(this))
        registerService(BaseRecordApi::class.java, BaseRecordApiImpl(this))
        registerService(FavoriteService::class.java, FavoriteServiceImpl(this))
        registerService(ShortcutService::class.java, ShortcutServiceImpl(this))
        registerService(SubscribeService::class.java, SubscribeServiceImpl(this))
        registerService(FollowService::class.java, FollowServiceImpl(this))
        registerService(FeedbackService::class.java, FeedbackServiceImpl(this))
        registerService(SimpleAuthApi::class.java, SimpleAuthApiImpl(this))
        registerService(PhoneCallService::class.java, PhoneCallServiceImpl(this))
        registerService(AdService::class.java, AdServiceImpl(this))
        registerService(LogService::class.java, LogServiceImpl(this))
        registerService(MonitorService::class.java, MonitorServiceImpl(this))
        registerService(UpdateService::class.java, UpdateServiceImpl(this))
        // These Sandbox user, host and path services come after the earlier UserService,
        // HostService and PathService registrations for the same keys.
        registerService(UserService::class.java, SandboxUserService(this))
        registerService(HostService::class.java, SandboxHostService(this))
        registerService(PathService::class.java, SandboxPathService(this))
        registerService(ExitService::class.java, ExitServiceImpl(this))
        registerService(ConfigHelper::class.java, ConfigHelper(this))
        registerService(MediaPlayerApi::class.java, MediaPlayerImpl(this))
        registerService(FileApi::class.java, FileApi(this))
        registerService(DeviceService::class.java, DeviceServiceImpl(this))
        registerService(ThemeService::class.java, ThemeServiceImpl(this))
    }

    /**
     * This and fragmentActivity read host.currentActivity at each call rather than caching it, so
     * they follow the current host field and whatever that property returns at that moment.
     */
    override fun getCurrentActivity(): Activity = host.currentActivity

    val fragmentActivity: FragmentActivity
        get() = host.currentActivity

    override fun getContext(): Context {
        return this.appContext
    }

    /**
     * App info comes from the global AppInfoHolder, not from host or appContext, so it does not
     * depend on which host this registry was built with.
     */
    override fun getAppInfo(): BaseLaunchInfo {
        return AppInfoHolder.get().appInfo
    }

    /**
     * create is a static factory equal to calling the constructor, and build() can be called more
     * than once, making a new registry each time.
     */
    open class Builder(@JvmField val host: HostAppContext, @JvmField val appContext: Context) {
        companion object {
            @JvmStatic
            fun create(host: HostAppContext, appContext: Context): Builder {
                return Builder(host, appContext)
            }
        }

        fun build(): ServiceRegistryContext {
            return ServiceRegistryContext(host, appContext)
        }
    }
}
