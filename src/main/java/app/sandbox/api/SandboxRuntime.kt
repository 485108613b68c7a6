/*
 * Holds the process-wide sandbox runtime. The single instance is created on the first
 * getInstance() call through the holder object, whose init first starts SandboxInitializer and
 * then builds the SandboxManager.
 */
package app.sandbox.api

import android.app.Application

class SandboxRuntime {
    val manager: SandboxManager

    private object Holder {
        val INSTANCE = SandboxRuntime()
    }

    companion object {
        @JvmStatic
        fun getInstance(): SandboxRuntime {
            return Holder.INSTANCE
        }
    }

    init {
        val application: Application = BdpBaseApp.getApplication()
        val config: AppConfig = AppConfig(application)
        // Initialization runs before the manager is created, so the manager is never built on an
        // uninitialised sandbox.
        SandboxInitializer(config).start()
        // create sandbox and get sandbox manager
        val runtimeConfig: RuntimeConfig = RuntimeConfig(application)
        manager = SandboxManager(runtimeConfig)
    }
}
