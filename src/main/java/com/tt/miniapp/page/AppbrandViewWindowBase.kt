package com.tt.miniapp.page

import com.bytedance.bdp.appbase.base.ui.viewwindow.ViewWindow
import com.tt.miniapp.route.PageRouter

/**
 * The window the running mini-app's pages show in: its current page is the one on top of the
 * router's stack, null before the first page opens. Each page keeps its state while it stays in
 * the stack. The window pauses its current page when its activity pauses, and resumes it.
 */
class AppbrandViewWindowBase(private val router: PageRouter) : ViewWindow() {
    private val pages = HashMap<String, AppbrandSinglePage>()

    val currentPage: AppbrandSinglePage?
        get() = router.currentPage?.let { pages.getOrPut(it) { AppbrandSinglePage() } }

    override fun onPause() {
        currentPage?.pause()
    }

    override fun onResume() {
        currentPage?.resume()
    }
}
