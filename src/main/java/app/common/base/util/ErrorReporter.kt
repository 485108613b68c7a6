package app.common.base.util

import app.plugin.manager.PluginManager
import app.sandbox.api.LogReporter

/**
 * Reports an abnormal state to the host's log channel.
 */
object ErrorReporter {
    @JvmStatic
    fun report(tag: String, message: String) {
        PluginManager.getInstance().getService(LogReporter::class.java)?.error(tag, message)
    }
}
