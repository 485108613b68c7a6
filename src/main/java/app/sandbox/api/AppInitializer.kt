/*
 * Sets up the Lynx environment once per instance, taking each setting from the LynxConfig service
 * that BdpManager supplies and passing it to LynxEnv. isLynxEnabled returns LynxEnv.inst().m()
 * directly and does not look at the initialized flag.
 */
package app.sandbox.api

import android.content.Context
import app.plugin.manager.BdpManager
import com.lynx.tasm.LynxEnv
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Be responsible for initialize Lynx engine
 *
 */


internal open class AppInitializer: LynxInitializer {

    private val initialized = AtomicBoolean()

    override fun initLynx(context: Context) {
        // Only the first call gets past this check, even when calls run at the same time. The flag
        // is set before the application is checked, so a call that finds no application still
        // stops every later attempt.
        if (!initialized.compareAndSet(false, true)) return

        val app = BdpManager.getInst().getService(LynxConfig::class.java)
        val application = app.getApplication()
        if (application != null) {
            val lynxEnv = LynxEnv.inst()
            lynxEnv.b(app.getEnvName())
            lynxEnv.a(false)
            lynxEnv.a(app.getPresetConfig(context))
            lynxEnv.a(app.getLogLevel())
            lynxEnv.a(application,
                    app.getTemplateSource(),
                    app.getCacheDir(),
                    app.getVersionName(),
                    app.getThreadConfig()
            )
        }
    }

    override fun isLynxEnabled(): Boolean {
        return LynxEnv.inst().m()
    }
}
