/*
 * Loads each listed hotfix class once, first through the plugin class loader service and then with
 * Class.forName, and applies it if it is a HotfixPlugin.
 */
package app.sandbox.api

import app.plugin.manager.PluginManager

object PluginLoader {
    private val pluginClassMap = mapOf(
        "miniapp" to "com.tt.miniapphost.bdp.BdpServicePluginHotfix"
    )

    @Volatile
    private var loaded: Boolean = false

    fun loadPlugins() {
        if (loaded) {
            return
        }
        // Set before loading, so a plugin that fails is not tried again on later calls.
        loaded = true
        for ((moduleName, className) in pluginClassMap) {
            try {
                var clazz = PluginManager.getInstance().getService(PluginClassLoaderService::class.java)!!.loadClass(moduleName, className)
                if (clazz == null) {
                    try {
                        clazz = Class.forName(className)
                    } catch (ignore: Throwable) {
                    }
                }

                if (clazz != null) {
                    val instance = clazz.newInstance()
                    if (instance is HotfixPlugin) {
                        instance.apply()
                    }
                }
            } catch (t: Throwable) {
                // A failure for one entry is printed and the loop moves on to the next.
                t.printStackTrace()
            }
        }

    }

}
