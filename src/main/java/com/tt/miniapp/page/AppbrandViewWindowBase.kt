package com.tt.miniapp.page

import com.tt.miniapp.route.PageRouter

/**
 * The window the running mini-app's pages show in: its current page is the one on top of the
 * router's stack, null before the first page opens. Each page keeps its state while it stays in
 * the stack.
 */
class AppbrandViewWindowBase(private val router: PageRouter) {
    private val pages = HashMap<String, AppbrandSinglePage>()

    val currentPage: AppbrandSinglePage?
        get() = router.currentPage?.let { pages.getOrPut(it) { AppbrandSinglePage() } }
}
