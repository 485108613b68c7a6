package com.tt.miniapp.page

import com.tt.miniapp.route.PageRouter

/**
 * The windows of the running mini-app's pages: the pages share one, the window on top.
 */
class AppbrandViewWindowRoot(router: PageRouter) {
    val topView = AppbrandViewWindowBase(router)
}
