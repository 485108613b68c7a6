package app.sandbox.api

import app.host.ApiHandler

/** The host context of the mini-app whose shortcut the shortcut classes add. */
typealias AppContext = ApiContext2

/** The host's local settings (Config) and its info (HostSettingsService), as the shortcut classes name them. */
typealias ConfigService = Config
typealias AppInfoService = HostSettingsService

/** The host's service the APK shortcut is requested from: the shortcut service itself. */
typealias ShortcutApi = ShortcutManager

/**
 * The mini-app's shortcut on the phone's launcher, the card's service (DesktopShortcutHandler):
 * a request adds the shortcut of the running mini-app, whose entity createShortcutEntity makes.
 */
abstract class ShortcutManager(val context: AppContext) : ApiHandler<AppContext>(context) {
    /** A shortcut is asked for on an activity the mini-app shows on. */
    fun canAddShortcut(): Boolean = context.currentActivity != null

    /** Whether the phone's launcher takes requests to pin a shortcut. */
    fun isSupported(): Boolean =
        context.context.getSystemService(android.content.pm.ShortcutManager::class.java)?.isRequestPinShortcutSupported == true

    /** The shortcut of the running mini-app. */
    fun getIcon(): ShortcutEntity = createShortcutEntity()

    fun requestShortcut(request: ShortcutRequest, callback: ShortcutCallback?) = addShortcut(request, callback)

    fun enqueue(request: ShortcutRequest, callback: ShortcutCallback?) = dispatchRequest(request, callback)

    abstract fun showInstallGuide(request: ShortcutCheckRequest)

    abstract fun checkShortcutEnabled(request: ShortcutCheckRequest, callback: ShortcutCheckCallback?)

    abstract fun createShortcutEntity(): ShortcutEntity

    abstract fun hasAddedIcon(callback: ShortcutInstalledCallback)

    abstract fun addShortcut(request: ShortcutRequest, callback: ShortcutCallback?)

    abstract fun hasHostAppId(): Boolean

    abstract fun setBridge(bridge: SingletonHolder)

    abstract fun getBridge(): SingletonHolder?

    abstract fun addShortcutWithUpdate(request: ShortcutRequest, callback: ShortcutCallback?)

    abstract fun release()

    abstract fun dispatchRequest(request: ShortcutRequest, callback: ShortcutCallback?)
}

/** Told a check's status (the codes of DesktopShortcutHandler and ApkShortcutManager). */
interface StatusCallback {
    fun onStatus(status: Int)
}

/** Told the status of a shortcut check, as a StatusCallback. */
interface ShortcutCheckCallback : StatusCallback {
    fun onResult(result: Int)

    override fun onStatus(status: Int) = onResult(status)
}

/** Told whether the mini-app's icon is on the launcher. */
interface ShortcutInstalledCallback {
    fun onResult(installed: Boolean)
}

/** A check of a mini-app's shortcut: the APK request of its id and type. */
typealias ShortcutCheckRequest = ApkRequest
