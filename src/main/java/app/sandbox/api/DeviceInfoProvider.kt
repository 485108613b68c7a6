package app.sandbox.api

import app.appbrand.AppbrandManager

/**
 * What DeviceInfoService reports of the phone and of the host: its id, the user's locale, the
 * Wi-Fi signal, the status bar, and the window with its safe area.
 */
abstract class DeviceInfoProvider {
    abstract fun getHostId(): String?

    abstract fun getLocale(): String?

    /** The Wi-Fi signal, 0 (none) to 4. */
    abstract fun getSignalLevel(): Int

    /** In pixels. */
    abstract fun getStatusBarHeight(): Int

    abstract fun getDefaultInsets(): Insets

    abstract fun getSafeArea(): SafeArea

    /** The host app's version name. */
    abstract fun getVersion(): String?

    /**
     * The phone's overall performance score, 0 when none was collected (the platform's settings
     * give the scores, see DeviceInfoModule).
     */
    open val deviceScore: Double
        get() = 0.0

    /** The host's device id. */
    open val deviceId: String?
        get() = AppbrandManager.getInstance().resolveDeviceId()

    /** The phone's usage scores, 0 each where none was collected, as deviceScore. */
    open val usage: Usage
        get() = Usage(0.0, 0.0, 0.0, 0.0)

    /** The screen's frames a second. */
    abstract val fps: Float

    val cpuCount: Int
        get() = Runtime.getRuntime().availableProcessors()

    /** The phone's memory, in bytes. */
    abstract val memorySize: Long

    class Insets(val left: Double, val top: Double, val right: Double, val bottom: Double)

    /**
     * The window and the screen in dp, the navigation bar in pixels, the part of the window that
     * no bar covers, the density and the font scale.
     */
    class SafeArea(
        val windowWidth: Int,
        val windowHeight: Int,
        val screenWidth: Int,
        val screenHeight: Int,
        val navigationBarHeight: Int,
        val safeArea: SafeAreaInsets,
        val density: Float,
        val fontScale: Float
    )

    /** The bounds of the part of the window that no bar covers, and its size. */
    class SafeAreaInsets(val left: Int, val right: Int, val top: Int, val bottom: Int, val width: Int, val height: Int)
}
