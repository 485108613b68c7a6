package app.lib.runtime

import app.sandbox.api.TitleBar

/**
 * The page windows of the running mini-app, each with its title bar. The pages of this runtime
 * are not drawn (the page router keeps the stack only), so no window is on top.
 */
class AppWindowManager {
    fun getTopWindow(): AppWindow? = null

    class AppWindow(private val titleBar: TitleBar) {
        fun getTitleBar(): TitleBar = titleBar
    }
}
