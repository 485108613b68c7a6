/*
 * Turns five callback hooks into page router actions: the int hook becomes navigateBack with that
 * delta, and the four string hooks become navigateTo, reLaunch, redirectTo and switchTab after
 * passing the URL through Analytics.toRouteUrl. Every call is posted to the main handler, so
 * routing happens later on that handler's thread, and the caller's callback goes straight to the
 * router. The router is fetched once, lazily, from the AppContext service lookup and reused by all
 * five hooks.
 */
package app.sandbox.api

import app.platform.runtime.AppContext
import app.host.core.route.NavigateBackOptions
import com.tt.miniapp.route.PageRouter
import kotlin.LazyThreadSafetyMode

class NavigationBridge(context: ApiContext2) : BaseAppApi(context) {

    /**
     * The SYNCHRONIZED lazy runs the service lookup at most once, even if two threads reach it
     * together; every later read returns the same router.
     */
    private val routerLazy = lazy<PageRouter>(LazyThreadSafetyMode.SYNCHRONIZED) {
        AppContext.getInst().getService(PageRouter::class.java)
    }

    private fun getRouter(): PageRouter {
        return routerLazy.value
    }

    /**
     * The int argument becomes the navigateBack delta. Each call is posted to the
     * main handler, so the route runs later, not inside this call.
     */
    override fun onStatusChanged(info: Int, callback: ApiErrorCallback) {
        ThreadDispatcher.mainHandler.post {
            // The lookup happens inside the posted block, so the first route, not construction,
            // resolves the router, and it does so on the handler's thread.
            val router = getRouter()

            router.navigateBack(NavigateBackOptions().apply { delta = info }, callback)
        }
    }

    override fun onPrepared(pageUrl: String, callback: ApiErrorCallback) {
        ThreadDispatcher.mainHandler.post {
            val router = getRouter()
            // The page URL is converted before routing; reLaunch, redirectTo and switchTab below
            // follow the same pattern with a different router call.
            router.navigateTo(Analytics.toRouteUrl(pageUrl), callback)
        }
    }

    override fun onDownloaded(pageUrl: String, callback: ApiErrorCallback) {
        ThreadDispatcher.mainHandler.post {
            val router = getRouter()
            router.reLaunch(Analytics.toRouteUrl(pageUrl), callback)
        }
    }

    override fun onInstalled(pageUrl: String, callback: ApiErrorCallback) {
        ThreadDispatcher.mainHandler.post {
            val router = getRouter()
            router.redirectTo(Analytics.toRouteUrl(pageUrl), callback)
        }
    }

    override fun onOpened(pageUrl: String, callback: ApiErrorCallback) {
        ThreadDispatcher.mainHandler.post {
            val router = getRouter()
            router.switchTab(Analytics.toRouteUrl(pageUrl), callback)
        }
    }
}
