package com.tt.miniapp.page

import app.lifecycle.ActivityWindowHost
import com.tt.miniapp.route.PageRouter

/**
 * The windows of the running mini-app's pages: the pages share one, the window on top. Attached
 * to the activity the pages show on, the window follows that activity's pause, resume and destroy.
 */
class AppbrandViewWindowRoot(router: PageRouter) : ActivityWindowHost<AppbrandViewWindowBase>() {
    val topView = AppbrandViewWindowBase(router)

    init {
        windows.add(topView)
    }
}
