package app.sandbox.api

import app.platform.runtime.AppContext

/**
 * The running mini-app, as the services that read its package see it.
 */
interface AppConfigService {
    fun getConfig(): AppContext
}
