package com.tt.miniapp.route

import app.host.core.route.NavigateBackOptions
import app.sandbox.api.ApiError
import app.sandbox.api.ApiErrorCallback
import com.tt.miniapp.page.AppbrandViewWindowRoot
import org.json.JSONObject

/**
 * The page stack of the running mini-app. Its pages and tab pages come from the app config
 * ("pages", "tabBar.list[].pagePath"); a route url is a page path with an optional "?query".
 */
class PageRouter(private val config: JSONObject) {
    private val stack = ArrayDeque<String>()

    /** The route url of the page on top, or null before the first page opens. */
    val currentPage: String?
        get() = stack.lastOrNull()

    val pageCount: Int
        get() = stack.size

    /** The windows the pages show in. */
    val viewWindowRoot = AppbrandViewWindowRoot(this)

    /** The tab bar the app config declares ("tabBar"), or null. */
    val tabBar: JSONObject?
        get() = config.optJSONObject("tabBar")

    /** The page the mini-app opens at: the given path, else its first page. */
    fun launch(entry: String?) {
        stack.clear()
        stack.addLast(if (entry.isNullOrEmpty()) pages().firstOrNull() ?: "" else entry)
    }

    fun navigateTo(url: String, callback: ApiErrorCallback) {
        val error = when {
            stack.isEmpty() -> ApiError(TOP_VIEW_NULL, null)
            stack.size >= MAX_PAGES -> ApiError(COUNT_LIMIT, MAX_PAGES.toString())
            else -> pageError(url, tab = false)
        }
        if (error == null) stack.addLast(url)
        finish(error, callback)
    }

    fun redirectTo(url: String, callback: ApiErrorCallback) {
        val error = if (stack.isEmpty()) ApiError(TOP_VIEW_NULL, null) else pageError(url, tab = false)
        if (error == null) {
            stack.removeLast()
            stack.addLast(url)
        }
        finish(error, callback)
    }

    /** Back to the launch page (the title bar menu's back home): the stack starts again at url. */
    fun reLaunchByUrl(url: String) = launch(url)

    fun reLaunch(url: String, callback: ApiErrorCallback) {
        val error = if (stack.isEmpty()) ApiError(TOP_VIEW_NULL, null) else pageError(url, tab = null)
        if (error == null) launch(url)
        finish(error, callback)
    }

    /** A tab page takes no query; the stack keeps only the tab. */
    fun switchTab(url: String, callback: ApiErrorCallback) {
        val error = if (stack.isEmpty()) ApiError(TOP_VIEW_NULL, null) else pageError(url, tab = true)
        if (error == null) launch(pathOf(url))
        finish(error, callback)
    }

    fun navigateBack(options: NavigateBackOptions, callback: ApiErrorCallback) {
        val error = when {
            stack.isEmpty() -> ApiError(TOP_VIEW_NULL, null)
            stack.size == 1 -> ApiError(FIRST_PAGE, null)
            else -> null
        }
        if (error == null) {
            repeat(options.delta.coerceIn(1, stack.size - 1)) { stack.removeLast() }
        }
        finish(error, callback)
    }

    /** The title the page's config gives, else the window's. */
    fun titleOf(url: String): String? {
        val pageWindow = config.optJSONObject("page")?.optJSONObject(pathOf(url))
        return pageWindow?.optString("navigationBarTitleText", null)
            ?: config.optJSONObject("window")?.optString("navigationBarTitleText", null)
    }

    /** Null when the page exists and is (tab true) or is not (tab false) a tab page; tab null takes either. */
    private fun pageError(url: String, tab: Boolean?): ApiError? {
        val path = pathOf(url)
        return when {
            path !in pages() -> ApiError(PAGE_NOT_FOUND, path)
            tab == true && path !in tabPages() -> ApiError(NOT_TAB, path)
            tab == false && path in tabPages() -> ApiError(TAB_PAGE, path)
            else -> null
        }
    }

    private fun pages(): List<String> {
        val pages = config.optJSONArray("pages") ?: return emptyList()
        return (0 until pages.length()).map { pages.optString(it) }
    }

    private fun tabPages(): List<String> {
        val list = config.optJSONObject("tabBar")?.optJSONArray("list") ?: return emptyList()
        return (0 until list.length()).mapNotNull { list.optJSONObject(it)?.optString("pagePath") }
    }

    private fun finish(error: ApiError?, callback: ApiErrorCallback) {
        if (error == null) callback.onSuccess() else callback.onError(error)
    }

    companion object {
        const val MAX_PAGES = 10
        const val COUNT_LIMIT = 1000
        const val TAB_PAGE = 1001
        const val TOP_VIEW_NULL = 1002
        const val FIRST_PAGE = 1003
        const val NOT_TAB = 1004
        const val PAGE_NOT_FOUND = 1005

        fun pathOf(url: String): String = url.substringBefore('?')
    }
}
