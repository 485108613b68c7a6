package app.platform.runtime.debug

import app.logging.Log2

/**
 * The mini-app debugger's switch: while it is on, storage changes are reported to it.
 */
class DebugManager private constructor() {
    @Volatile
    var isEnabled: Boolean = false

    val reporter = StorageReporter()

    /**
     * Tells the debugger of each storage change, through the log.
     */
    class StorageReporter {
        fun reportSet(type: Int, success: Boolean, key: String, oldData: String?, data: String) {
            Log2.logDebug("DebugManager", "storage set", type, success, key, oldData, data)
        }

        fun reportClear(type: Int, success: Boolean) {
            Log2.logDebug("DebugManager", "storage clear", type, success)
        }

        fun reportRemove(type: Int, success: Boolean, key: String) {
            Log2.logDebug("DebugManager", "storage remove", type, success, key)
        }
    }

    companion object {
        private val inst = DebugManager()

        @JvmStatic
        fun getInst(): DebugManager = inst
    }
}
