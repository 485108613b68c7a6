package app.sandbox.api

import app.platform.runtime.AppContext

/**
 * What the title bar's menu offers the running mini-app.
 */
class RuntimeConfig private constructor() {
    /** A mini-game has no home page to go back to. */
    fun isBackHomeHidden(): Boolean = AppContext.getInst().isGame

    companion object {
        private val instance = RuntimeConfig()

        @JvmStatic
        fun getInstance(): RuntimeConfig = instance
    }
}
