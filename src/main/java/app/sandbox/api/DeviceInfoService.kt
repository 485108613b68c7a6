/*
 * Answers device questions for the host. An inner DeviceInfoProvider reads locale, Wi-Fi signal,
 * screen, memory and safe-area values from system services on every call. getDeviceInfo instead
 * builds the OS and build description once and caches it in deviceInfo. The safe area is sized in
 * getSafeArea from screen size and density, and createSafeArea, which subclasses may override,
 * then narrows it.
 */
package app.sandbox.api

import android.app.ActivityManager
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.os.LocaleList
import android.text.TextUtils
import android.view.WindowManager
import androidx.annotation.AnyThread
import app.host.ApiHandler
import app.host.HostProvider
import app.logging.Log2
import app.platform.runtime.AppContext
import app.plugin.manager.PluginManager
import app.util.DisplayUtils
import app.util.StringUtils
import java.util.Locale
import java.util.TimeZone
import kotlin.math.ceil

/**
 * Device info service
 *
 */
open class DeviceInfoService(context: HostProvider) : ApiHandler<HostProvider>(context) {

    @AnyThread
    open fun getInfoProvider(): DeviceInfoProvider = provider
    /**
     * Created once with the service, and getInfoProvider hands out this same object. Its getters
     * query the host's Context on each call rather than caching.
     */
    private val provider: DeviceInfoProvider = object : DeviceInfoProvider() {

        override fun getHostId(): String? {
            // The !! throws if no HostSettingsService is registered, and the cast throws if its
            // settings are not an EnvConfig.
            val provider = PluginManager.getInstance().getService(HostSettingsService::class.java)!!;
            val settings = provider.settings as EnvConfig;
            return settings.appId;
        }

        override fun getLocale(): String? {
            val ehelper = AppContext.getInst()
            val appContext = context.context.applicationContext
            // LocaleList exists only from API 24 (N). Below that level, or when the list is empty,
            // the JVM default locale is used.
            val list = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                LocaleList.getDefault()
            } else {
                null
            }
            val locale = if (list != null && !list.isEmpty) {
                list[0]
            } else {
                Locale.getDefault()
            }
            if (locale != null) {
                val language = locale.language
                val country = locale.country
                // A locale with a country gives for example en_US, and one without a country gives
                // just the language, for example en.
                return if (TextUtils.isEmpty(country)) {
                    language
                } else {
                    "${language}_$country"
                }
            }
            return null
        }

        override fun getSignalLevel(): Int {
            val wm = context.context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val strength = wm.connectionInfo.rssi
            // Maps RSSI in dBm to 0–4 bars: -45 gives 4, -65 gives 3, -75 gives 2 and -90 gives 1.
            // Anything above 0 or below -100 gives 0.
            return when {
                strength <= 0 && strength >= -50-> 4
                strength < -50 && strength >= -70 -> 3
                strength < -70 && strength >= -80 -> 2
                strength < -80 && strength >= -100 -> 1
                else -> 0
            }
        }

        override fun getVersion(): String? = context.getService(ContextModule::class.java).getHostConfig().appVersion

        override val fps: Float
            get() = (context.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.refreshRate

        // Total RAM in bytes, read from a MemoryInfo that ActivityManager fills on each access.
        override val memorySize: Long
            get() = ActivityManager.MemoryInfo().also {
                (context.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
            }.totalMem

        override fun getStatusBarHeight(): Int {
            return StringUtils.getStatusBarHeight(context.context)
        }

        override fun getDefaultInsets(): DeviceInfoProvider.Insets {
            return DeviceInfoProvider.Insets(0.0, 0.0, 0.0, 0.0)
        }

        override fun getSafeArea(): DeviceInfoProvider.SafeArea {
            val ctx = context.context;
            val width = StringUtils.getScreenWidthPx(ctx)
            // Converts the width from pixels to density-independent units and rounds up: 1080 px
            // at density 2.75 gives ceil(392.7) = 393.
            val wd = ceil(width.toDouble() / StringUtils.getDensity(ctx)).toInt();
            // Scales the height by the same ratio using integer division, so a 2340 px screen with
            // the numbers above gives 2340 * 393 / 1080 = 851.
            val hd = StringUtils.getScreenHeightPx(ctx) * wd / StringUtils.getScreenWidthPx(ctx)
            val scale = StringUtils.getFontScale(context.context)
            return DeviceInfoProvider.SafeArea(wd, hd, wd, hd, DisplayUtils.getNavigationBarHeightPx(ctx, StringUtils.getNavigationBarResId(ctx)), createSafeArea(ctx, wd, hd), StringUtils.getDensity(ctx), scale)
        }
    }


    private var deviceInfo : DeviceInfo2 ?= null

    @AnyThread
    fun getDeviceInfo(): DeviceInfo2 {

        // After the first call, the same cached DeviceInfo2 is returned.
        if (this.deviceInfo != null) {
            return deviceInfo!!
        }
        var timeOffset = "";
        try {
            val tz = TimeZone.getDefault();
            // rawOffset is the zone's standard offset in milliseconds and leaves out daylight
            // saving. Dividing by 1000 gives seconds, so UTC+8 yields "28800". If anything throws,
            // the offset stays empty.
            val offset = tz.rawOffset;
            timeOffset = (offset / 1000).toString();
        } catch (e: Exception) {
            Log2.logError(tag, "getTimezoneOffsetError", e);
        }


        val deviceInformation = DeviceInfo2(
                "Android",
                android.os.Build.VERSION.RELEASE,
                android.os.Build.MANUFACTURER,
                android.os.Build.BRAND,
                android.os.Build.MODEL,
                timeOffset
        )

        this.deviceInfo = deviceInformation;
        return deviceInformation;
    }

    /** The device info (getDeviceInfo), read when its value is first asked for. */
    fun getInfo(): Lazy<DeviceInfo2> = lazy(::getDeviceInfo)

    private val tag = "DeviceInfoService";

    /**
     * The screen's brightness from 0 to 1: the current activity's own when it set one, else the
     * phone's setting (0 to 255); null when neither can be read.
     */
    val brightness: Double?
        get() {
            val own = host.currentActivity?.window?.attributes?.screenBrightness
            if (own != null && own >= 0) {
                return own.toDouble()
            }
            return try {
                Settings.System.getInt(host.context.contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255.0
            } catch (e: Settings.SettingNotFoundException) {
                null
            }
        }

    /** Told when the device info can be read. */
    interface Listener {
        fun onReady()
    }

    /**
     * Calls the listener on the main thread, which owns the display that the device info reads.
     */
    fun requestDeviceInfo(listener: Listener) {
        ThreadUtils.runOnMain { listener.onReady() }
    }

    /**
     * Returns insets where left is 0, right and bottom are the given width and height, top is the
     * status bar height, and the usable height is height minus top. With height 851 and a status
     * bar of 24, h is 827. The width is never changed.
     */
    open fun createSafeArea(context: Context?, width: Int, height: Int): DeviceInfoProvider.SafeAreaInsets {
        var w = width
        var h = height;
        var left = 0;
        var right = width;
        var top = 0;
        var bottom = height;
        try {
            // Calculate safe area
            top = StringUtils.getStatusBarHeight(context!!);
            // The top inset is the status bar height, and the usable height shrinks by it. If
            // the lookup throws, the full height is kept with top 0.
            h = bottom - top;
        } catch (e: Exception) {
            // A null context also ends up here, because the !! inside the try throws.
            Log2.logError(tag, e);
        }
        return DeviceInfoProvider.SafeAreaInsets(left, right, top, bottom, w, h);
    }
}
