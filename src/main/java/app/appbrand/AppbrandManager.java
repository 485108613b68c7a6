/*
 * Holds the process-wide host setup for the mini-app runtime and starts it. A host sets the
 * Application and an ExtendedConfig on the single instance through the chaining setters, then
 * calls initialize. initialize checks both, binds an implementation to each service interface in
 * PluginManager, optionally loads native libraries, starts AppRuntime with an AppbrandCallback,
 * and then starts bundle and settings work. resolveDeviceId reads the same config later and may
 * write a provider-supplied id back into it, so config is shared mutable state.
 */
package app.appbrand;

import android.app.Application;
import android.text.TextUtils;

import com.tt.miniapphost.bdp.BdpPluginManager;

import app.platform.core.appbrand.feature.SoSwitch;
import app.platform.core.appbrand.so.SoInjector;
import app.platform.core.appbrand.so.SoLoader;
import app.platform.core.appbrand.so.SoStatusReporter;
import app.host.method.HostApiPlugin;
import app.logging.DefaultLogger;
import app.logging.Logger2;
import app.plugin.manager.PluginManager;
import app.sandbox.api.AccountService;
import app.platform.core.AccountServiceImpl;
import app.sandbox.api.ActivityProvider;
import app.platform.core.ActivityProviderImpl;
import app.sandbox.api.Analytics;
import app.sandbox.api.SelfSettingsServiceImpl;
import app.sandbox.api.BundleManager;
import app.sandbox.api.SettingsSync;
import app.sandbox.api.ViewFactory;
import app.sandbox.api.AnalyticsEventClient;
import app.sandbox.api.ProxyService;
import app.sandbox.api.ProxyServiceImpl;
import app.platform.core.AnalyticsEventClientImpl;
import app.sandbox.api.ApiAsyncService;
import app.sandbox.api.AppInitializer;
import app.sandbox.api.DialogProvider;
import app.platform.core.DialogService;
import app.sandbox.api.BdpAppNetService;
import app.sandbox.api.BdpPlatformOpener;
import app.sandbox.api.Config;
import app.sandbox.api.ApiUrlConfig;
import app.sandbox.api.ApiUrlService;
import app.sandbox.api.LanguageManager;
import app.sandbox.api.UrlConfigService;
import app.sandbox.api.WebPageService;
import app.platform.core.HostShortcutServices;
import app.sandbox.api.EventReporter2;
import app.sandbox.api.LogReporter;
import app.platform.core.LogReporterImpl;
import app.sandbox.api.HostUiService;
import app.sandbox.api.HttpService;
import app.sandbox.api.NetRequestImpl;
import app.sandbox.api.NoopCallback;
import app.sandbox.api.NoopConfig;
import app.sandbox.api.OkHttpNetworkImpl;
import app.sandbox.api.PlatformOpener;
import app.sandbox.api.NoopReporter;
import app.sandbox.api.OneCardAppProvider;
import app.platform.core.OneCardInitConfigService;
import app.sandbox.api.OneCardInitConfigServiceImpl;
import app.platform.core.InitializerService;
import app.platform.core.ImageService;
import app.sandbox.api.ImageServiceImpl;
import app.sandbox.api.NoopTrackerImpl;
import app.sandbox.api.HostSettingsService;
import app.platform.core.ServiceProvider3Impl;
import app.sandbox.api.SubscribeSink;
import app.sandbox.api.ThreadDispatcher;
import app.sandbox.api.UiServiceImpl;
import app.sandbox.api.AdInterceptor;
import app.sandbox.api.NoopAdInterceptor;
import app.sandbox.api.Provider;
import app.sandbox.api.NullProvider;
import app.sandbox.api.EventListener;
import app.sandbox.api.EmptyEventListener;
import app.sandbox.api.SubscribeEventListener;
import app.sandbox.api.EmptyListener;
import app.sandbox.api.Extension;
import app.platform.core.ExtensionImpl;
import app.sandbox.api.ServiceHandler;
import app.platform.core.ServiceHandlerImpl;
import app.platform.core.ToastService;
import app.platform.core.ToastServiceImpl;
import app.platform.core.VibrateService;
import app.platform.core.VibrateServiceImpl;
import app.platform.core.LocationService;
import app.platform.core.LocationServiceImpl;
import app.platform.core.FileService;
import app.platform.core.FileServiceImpl;
import app.platform.core.KeyboardService;
import app.platform.core.KeyboardServiceImpl;
import app.platform.core.ClipboardService;
import app.platform.core.ClipboardServiceImpl;
import app.platform.core.SystemInfoService;
import app.platform.core.SystemInfoServiceImpl;
import app.platform.core.SensorService;
import app.platform.core.SensorServiceImpl;
import app.platform.core.PhoneService;
import app.platform.core.PhoneServiceImpl;
import app.platform.core.DeviceInfoService;
import app.platform.core.DeviceInfoServiceImpl;
import app.platform.core.ShareService;
import app.platform.core.ShareServiceImpl;
import app.platform.core.AppLifecycleService;
import app.platform.core.AppLifecycleServiceImpl;
import app.platform.core.TrackerService;
import app.platform.core.TrackerServiceImpl;
import app.platform.core.MonitorService;
import app.platform.core.MonitorServiceImpl;
import app.platform.core.ImagePreviewService;
import app.platform.core.ImagePreviewServiceImpl;
import app.platform.core.JsonServiceImpl;
import app.lib.common.service.json.JsonService;

import app.lib.runtime.AppRuntime;
import app.lib.runtime.util.ProcessUtils;

import java.util.Objects;

/**
 * Appbrand 管理类
 *
 */
public class AppbrandManager {

  /**
   * volatile, so a thread that sees a non-null reference also sees the fully constructed object;
   * the double-checked locking in getInstance depends on this.
   */
  public static volatile AppbrandManager instance = null;

  /**
   * Set by setApplication. initialize throws IllegalStateException while this is null, and the
   * native-library step reads it back through getInstance.
   */
  public Application application;

  /**
   * Set by setConfig. initialize requires it, and resolveDeviceId may overwrite its deviceId field
   * with the value from the device provider.
   */
  public ExtendedConfig config;

  /**
   * 获取该管理类实例
   */
  public static AppbrandManager getInstance() {
    // The first, unlocked check skips the lock once the instance exists. The second check, inside
    // the lock, stops two threads that both saw null from each creating a manager.
    if (instance == null) {
      synchronized (AppbrandManager.class) {
        if (instance == null) {
          instance = new AppbrandManager();
        }
      }
    }
    return instance;
  }

  public Application getApplication() {
    return application;
  }

  public ExtendedConfig getConfig() {
    return config;
  }

  /**
   * 初始化应用程序
   */
  public void initialize() {
    // Both setters must run before initialize. These two checks are hard failures, while the empty
    // config strings below are only logged and initialization carries on.
    if (application == null) {
      throw new IllegalStateException("请配置 Application 参数");
    }
    if (config == null) {
      throw new IllegalStateException("请配置 AppbrandConfig 参数");
    }

    // TextUtils.isEmpty treats null and "" alike, so an unset field and a blank one produce the
    // same log line.
    if (TextUtils.isEmpty(config.appId)) {
      Analytics.logInfo("AppbrandManager", "appId 参数配置为空");
    }

    if (TextUtils.isEmpty(config.deviceId)) {
      Analytics.logInfo("AppbrandManager", "deviceId 参数配置为空");
    }

    if (TextUtils.isEmpty(config.fileProviderAuthority)) {
      Analytics.logInfo("AppbrandManager", "fileProviderAuthority 参数配置为空");
    }

    // Each call binds an object to the interface class it is looked up by. All of these bindings
    // are made before AppRuntime.init further down.
    PluginManager.getInstance().putService(Logger2.class, new DefaultLogger());
    PluginManager.getInstance().putService(BdpAppNetService.class, new NetRequestImpl());
    PluginManager.getInstance().putService(DialogService.class, new DialogProvider());
    PluginManager.getInstance().putService(ToastService.class, new ToastServiceImpl());
    PluginManager.getInstance().putService(VibrateService.class, new VibrateServiceImpl());
    PluginManager.getInstance().putService(LocationService.class, new LocationServiceImpl());
    PluginManager.getInstance().putService(FileService.class, new FileServiceImpl());
    PluginManager.getInstance().putService(ViewFactory.class, new SelfSettingsServiceImpl());
    PluginManager.getInstance().putService(KeyboardService.class, new KeyboardServiceImpl());
    PluginManager.getInstance().putService(ClipboardService.class, new ClipboardServiceImpl());
    PluginManager.getInstance().putService(SystemInfoService.class, new SystemInfoServiceImpl());
    PluginManager.getInstance().putService(SensorService.class, new SensorServiceImpl());
    PluginManager.getInstance().putService(Extension.class, new ExtensionImpl());
    PluginManager.getInstance().putService(AnalyticsEventClient.class, new AnalyticsEventClientImpl());
    PluginManager.getInstance().putService(PhoneService.class, new PhoneServiceImpl());
    PluginManager.getInstance().putService(DeviceInfoService.class, new DeviceInfoServiceImpl());
    PluginManager.getInstance().putService(LogReporter.class, new LogReporterImpl());
    PluginManager.getInstance().putService(ShareService.class, new ShareServiceImpl());
    PluginManager.getInstance().putService(EventReporter2.class, new NoopReporter());
    PluginManager.getInstance().putService(ProxyService.class, new ProxyServiceImpl());
    PluginManager.getInstance().putService(Config.class, new NoopConfig());
    PluginManager.getInstance().putService(ServiceHandler.class, new ServiceHandlerImpl());
    PluginManager.getInstance().putService(SubscribeEventListener.class, new EmptyListener());
    PluginManager.getInstance().putService(HttpService.class, new OkHttpNetworkImpl());
    PluginManager.getInstance().putService(PlatformOpener.class, new BdpPlatformOpener());
    PluginManager.getInstance().putService(AppLifecycleService.class, new AppLifecycleServiceImpl());
    PluginManager.getInstance().putService(ApiAsyncService.class, new ThreadDispatcher());
    PluginManager.getInstance().putService(HostUiService.class, new UiServiceImpl());
    PluginManager.getInstance().putService(ActivityProvider.class, new ActivityProviderImpl());
    PluginManager.getInstance().putService(HostSettingsService.class, new ServiceProvider3Impl());
    // These three shortcut interfaces each get a separate HostShortcutServices instance, so they
    // share no instance fields through it.
    PluginManager.getInstance().putService(LanguageManager.class, new HostShortcutServices());
    PluginManager.getInstance().putService(UrlConfigService.class, new HostShortcutServices());
    PluginManager.getInstance().putService(WebPageService.class, new HostShortcutServices());
    // ApiUrlService is bound to the ApiUrlConfig singleton rather than to a new object, so direct
    // ApiUrlConfig.getInstance callers and service lookups reach the same instance.
    PluginManager.getInstance().putService(ApiUrlService.class, ApiUrlConfig.getInstance());
    PluginManager.getInstance().putService(AccountService.class, new AccountServiceImpl());
    PluginManager.getInstance().putService(Provider.class, new NullProvider());
    PluginManager.getInstance().putService(HostApiPlugin.class, new NoopTrackerImpl());
    PluginManager.getInstance().putService(TrackerService.class, new TrackerServiceImpl());
    PluginManager.getInstance().putService(MonitorService.class, new MonitorServiceImpl());
    PluginManager.getInstance().putService(AdInterceptor.class, new NoopAdInterceptor());
    PluginManager.getInstance().putService(SubscribeSink.class, new NoopCallback());
    PluginManager.getInstance().putService(EventListener.class, new EmptyEventListener());
    PluginManager.getInstance().putService(ImagePreviewService.class, new ImagePreviewServiceImpl());
    PluginManager.getInstance().putService(ImageService.class, new ImageServiceImpl());
    PluginManager.getInstance().putService(JsonService.class, new JsonServiceImpl());
    PluginManager.getInstance().putService(InitializerService.class, new AppInitializer());
    PluginManager.getInstance().putService(OneCardInitConfigService.class, new OneCardInitConfigServiceImpl());
    // This is not a PluginManager binding: the provider is added to the app collection held by
    // BdpPluginManager.
    BdpPluginManager.getBdpApps().add(new OneCardAppProvider());

    // Native-library injection is gated by SoSwitch; when it is off, the prepare, load and
    // status-report steps are all skipped.
    if (SoSwitch.isEnabled()) {
      Analytics.logInfo("AppbrandManager", "执行So路径注入逻辑");
      // requireNonNull throws NullPointerException if SoInjector.getInstance returns null, which
      // stops initialize before any library is prepared or loaded.
      Objects.requireNonNull(SoInjector.getInstance());
      Application application = AppbrandManager.getInstance().getApplication();
      SoLoader.prepare(application);
      boolean loaded = SoLoader.load(application);
      // The load result is reported as "1" when loaded and "0" otherwise, and only from the main
      // process; other processes load without reporting.
      if (ProcessUtils.isMainProcess(application)) {
        SoStatusReporter.report("mp_pangolin_so_status", loaded ? "1" : "0");
      }
    }

    // Wall-clock milliseconds around AppRuntime.init only. The logged figure leaves out the
    // service registration and native loading above.
    long startTime = System.currentTimeMillis();
    AppRuntime.init(application, new AppbrandCallback());
    Analytics.logInfo("AppbrandManager", "AppbrandContext初始化耗时：" + (System.currentTimeMillis() - startTime));
    // The base bundle a restart left unzipped, then the settings and the base bundle's update.
    BundleManager.getInstance().handleRestart();
    // BundleManager.getInstance() is evaluated here, so the callback handed to fetchSettings is
    // ensureVersionInfo on that singleton.
    SettingsSync.getInstance().fetchSettings(BundleManager.getInstance()::ensureVersionInfo);
  }

  /**
   * Resolves the device id in three steps. A non-empty config.deviceId wins. With no
   * DeviceInfoProvider the result is "". Otherwise the provider is asked and its answer is stored
   * into config.deviceId, so later calls return it without asking again, unless the answer was
   * empty. config must already be set, or the first field access throws NullPointerException.
   */
  public String resolveDeviceId() {
    if (!TextUtils.isEmpty(config.deviceId)) {
      return config.deviceId;
    } else if (config.getDevice() == null) {
      Analytics.logInfo("AppbrandManager", "HostInfoProvider not exist");
      return "";
    } else {
      Analytics.logInfo("AppbrandManager", "Config 内配置的 did 为空，通过 HostInfoProvider#getDeviceId 兜底获取");
      String didByProvider = config.getDevice().getDeviceId();
      Analytics.logInfo("AppbrandManager", "Config 内配置的 did 为空，通过 HostInfoProvider#getDeviceId 兜底获取的结果：" + didByProvider);
      config.deviceId = didByProvider;
      return didByProvider;
    }
  }

  /**
   * Returns this so setApplication and setConfig can be chained before initialize. It only stores
   * the reference; resolveDeviceId reads whatever config is set when it runs.
   */
  public AppbrandManager setConfig(ExtendedConfig config) {
    this.config = config;
    return this;
  }

  public AppbrandManager setApplication(Application application) {
    this.application = application;
    return this;
  }
}
