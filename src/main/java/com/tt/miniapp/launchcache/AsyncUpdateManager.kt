package com.tt.miniapp.launchcache

import app.sandbox.api.AppInfo

/**
 * The update of the running mini-app: the newer version's app info once one was fetched, or null.
 */
class AsyncUpdateManager {
    @Volatile
    var updateAppInfo: AppInfo? = null
}
