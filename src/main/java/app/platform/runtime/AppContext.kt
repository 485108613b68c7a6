package app.platform.runtime

import android.content.Context
import app.host.HostProvider
import app.host.core.LaunchInfo
import app.sandbox.api.EventReporter
import com.tt.miniapp.WebViewManager
import com.tt.miniapp.autotest.AutoTestManager
import java.io.File
import app.sandbox.api.ApiContext2
import app.sandbox.api.AppInfo
import app.sandbox.api.ColdLaunchOptionEntity
import com.tt.miniapp.debug.PerformanceService
import com.tt.miniapp.launchcache.AsyncUpdateManager
import com.tt.miniapp.route.PageRouter
import com.tt.miniapp.subscribe.SubscribeMsgService
import org.json.JSONObject

/**
 * The host the mini-app APIs of this process run in, for the code that reaches it without a
 * handler at hand (the file commands, the storages). The runtime that binds the API services sets
 * it when it starts.
 *
 * It also holds the mini-app running now: its id, its app config (pages, tab bar, window, and
 * under "ext" the ext info its host platform gave it, with its extConfig), the options it was
 * launched with and its page stack. launch starts it at the launch path.
 */
class AppContext private constructor() {
    lateinit var host: HostProvider

    /**
     * The state of the mini-app that the host runs, when the host carries one.
     */
    val appInfo: AppInfo?
        get() = (host as? ApiContext2)?.appInfo

    var appId: String? = null
        private set

    var launchOption = ColdLaunchOptionEntity()
        private set

    private var config: JSONObject? = null
    private val services = HashMap<Class<*>, Any>()

    fun launch(appId: String, config: JSONObject, launchOption: ColdLaunchOptionEntity) {
        this.appId = appId
        this.config = config
        this.launchOption = launchOption
        val router = PageRouter(config)
        val query = launchOption.query
        router.launch(if (query.isNullOrEmpty()) launchOption.path else "${launchOption.path}?$query")
        services[PageRouter::class.java] = router
        services[SubscribeMsgService::class.java] = SubscribeMsgService()
        services[AsyncUpdateManager::class.java] = AsyncUpdateManager()
        services[PerformanceService::class.java] = PerformanceService()
        services[WebViewManager::class.java] = WebViewManager()
        services[EventReporter::class.java] = EventReporter
        services[AutoTestManager::class.java] = AutoTestManager()
    }

    /** How the running mini-app was launched: what a restart launches it with again. */
    fun launchContext() = LaunchContext(config!!, launchOption)

    class LaunchContext(val config: JSONObject, val launchOption: ColdLaunchOptionEntity)

    /** What a restart launches the running mini-app with, or null before a launch. */
    fun getLaunchParams(): LaunchContext? = config?.let { LaunchContext(it, launchOption) }

    /** The url the running mini-app was launched at (its home page), or null before a launch. */
    fun getLaunchInfo(): LaunchInfo? = config?.let {
        LaunchInfo(if (launchOption.query.isNullOrEmpty()) launchOption.path else "${launchOption.path}?${launchOption.query}")
    }

    /** A mini-game's config lists no pages. */
    val isGame: Boolean
        get() = config?.has("pages") == false

    /** The route url of the page on top. */
    val currentPage: String?
        get() = getPageInfo()?.path

    /** Per page (per app id for a game), whether the mini-app hid its share menu. */
    val shareMenuHiddenStates = HashMap<String?, Boolean>()

    /** The extConfig the host platform gave the mini-app. */
    fun getConfig(): JSONObject? = packageInfo.getExtInfo()?.optJSONObject("extConfig")

    val packageInfo = PackageInfo()

    /** The page on top of the stack, or null before a launch. */
    fun getPageInfo(): PageInfo? {
        val router = services[PageRouter::class.java] as PageRouter? ?: return null
        val page = router.currentPage ?: return null
        return PageInfo(page, router.titleOf(page))
    }

    /** The services of the running mini-app, as getService gives them. */
    fun getServiceManager(): AppContext = this

    fun getWebViewManager(): WebViewManager? = services[WebViewManager::class.java] as WebViewManager?

    fun getApplicationContext(): Context = host.context.applicationContext

    /** The runtime's folder. */
    fun getAppDir(): File = File(getApplicationContext().filesDir, "appbrand")

    /** A service of the running mini-app; it throws before the first launch. */
    fun <T> getService(clazz: Class<T>): T = clazz.cast(services[clazz])!!

    class PageInfo(val path: String, val title: String?)

    inner class PackageInfo {
        fun getExtInfo(): JSONObject? = config?.optJSONObject("ext")
    }

    companion object {
        private val inst = AppContext()

        @JvmStatic
        fun getInst(): AppContext = inst
    }
}
