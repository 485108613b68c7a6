/*
 * Keeps a process-wide registry of plugin services and preloadable apps, filled from
 * AppServiceInfo providers. Each provider contributes app entries, service-name-to-class mappings
 * and service descriptors, which registerProvider merges into shared concurrent collections.
 * getService resolves a class by name in a fixed order: cached instances first, then registered
 * classes instantiated on demand, then the fallback provider. As a last step it loads pending
 * plugin providers and tries the class map again. Instances created on demand are cached, so later
 * lookups return the same object.
 */
package app.plugin.manager

import android.util.Log
import app.plugin.manager.AppServiceInfo
import app.sandbox.api.BaseListener
import app.sandbox.api.CoreService
import app.plugin.manager.DefaultAppServiceInfo
import app.sandbox.api.PluginLoader
import app.sandbox.api.PreloadService
import app.sandbox.api.ServiceDescriptor
import app.plugin.manager.ServiceLookup
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class PluginManager {

    var isInitialized: Boolean = false
    /**
     * Only grows: providers and getAllApps append to it, and nothing removes entries.
     */
    private val bdpApps = CopyOnWriteArrayList<PreloadService>()
    /**
     * Maps a service class name to its implementation class. A later provider replaces an earlier
     * mapping for the same name.
     */
    private val pluginClasses = ConcurrentHashMap<String, Class<out BaseListener>>()
    /**
     * Instances keyed by service class name. These win over pluginClasses; getService never
     * replaces them, only putService does.
     */
    private val pluginInstances = ConcurrentHashMap<String, BaseListener>()
    /**
     * Consulted only when there is no cached instance and no registered class, and its result is
     * not cached.
     */
    var fallbackProvider: ServiceLookup? = null
    private val serviceList = CopyOnWriteArrayList<ServiceDescriptor>()

    companion object {
        @JvmStatic
        fun getInstance(): PluginManager = InstanceHolder.instance
    }

    /**
     * JVM class initialization creates the instance exactly once, on the first getInstance call,
     * without explicit locking.
     */
    private object InstanceHolder {
        val instance = PluginManager()
    }

    private val pluginClassNames =
        ConcurrentHashMap<String, String>() // key is pluginName, value is className

    /**
     * Registers the default provider first, so its mappings are in place before any lookup.
     */
    init {
        registerProvider(DefaultAppServiceInfo())
    }

    /**
     * Runs under the manager's lock and returns at once when nothing is pending. Entries whose
     * plugin is not ready, or whose class fails to load, stay for a later pass; loaded ones are
     * registered and removed. CoreService must already be cached in pluginInstances; otherwise an
     * Error is thrown, and the Exception catch in getService does not stop it.
     */
    private fun loadPendingPlugins() {
        synchronized(this) {
            if (pluginClassNames.isEmpty()) {
                return
            }
            val coreService =
                pluginInstances[CoreService::class.java.name] as CoreService?
                    ?: throw Error("BdpCoreService not implemented")
            val iterator = pluginClassNames.entries.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                val clsName = item.key
                val className = item.value
                if (coreService.isPluginReady(clsName)) {
                    // 先通过CoreService加载，失败时回退到Class.forName
                    try {
                        // CoreService gets the first try at loading the class. A null result falls
                        // back to Class.forName, and a failure there just yields null.
                        var providerCls: Class<*>? = getInstance().getService(CoreService::class.java)!!
                            .loadPluginClass(clsName, className)
                        if (providerCls == null) {
                            providerCls = try {
                                Class.forName(className)
                            } catch (t: Throwable) {
                                null
                            }
                        }
                        if (providerCls != null) {
                            registerProvider(providerCls.newInstance() as AppServiceInfo)
                            iterator.remove()
                        } else {
                            Log.e("Bdp", "providerCls is null...")
                        }
                    } catch (exc: Exception) {
                        // A failure on one entry is printed, and the loop moves on to the next
                        // entry, leaving this one pending.
                        exc.printStackTrace()
                    }
                }
            }
        }
    }

    fun <T : BaseListener> getService(c: Class<T>): T? {
        return try {
            var instance: BaseListener? = pluginInstances[c.name]
            if (instance == null) {
                val clz = pluginClasses[c.name]
                if (clz != null) {
                    val created = clz.newInstance()
                    // putIfAbsent keeps the first stored instance when two threads race, so both
                    // callers get the same object.
                    instance = pluginInstances.putIfAbsent(c.name, created) ?: created
                }
            }

            if (instance == null) {
                instance = fallbackProvider?.getService(c)
            }

            if (instance == null) {
                loadPendingPlugins()
                val clz = pluginClasses[c.name]
                if (clz != null) {
                    val created = clz.newInstance()
                    instance = pluginInstances.putIfAbsent(c.name, created) ?: created
                }
            }
            // Any Exception during lookup or instantiation is printed and turns into a null
            // result.
            instance as? T
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Loads the named class through CoreService or, failing that, through Class.forName, then
     * calls its static getBdpApps by reflection. A missing CoreService or any reflection failure
     * gives null.
     */
    private fun loadAppsFromPlatform(): List<PreloadService>? {
        val clsName = "com.tt.miniapphost.bdp.BdpPluginManager"
        var clz: Class<*>? = try {
            getInstance().getService(CoreService::class.java)!!.loadModuleClass("bdp_platform", clsName)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        if (clz == null) {
            clz = try {
                Class.forName(clsName)
            } catch (t: Throwable) {
                null
            }
        }
        try {
            return clz!!.getMethod("getBdpApps").invoke(null) as? List<PreloadService>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * A null provider and null collections are skipped. Lists are appended without removing
     * duplicates.
     */
    private fun registerProvider(provider: AppServiceInfo?) {
        if (provider == null) {
            return
        }
        val apps = provider.bdpApps
        if (apps != null) {
            bdpApps.addAll(apps)
        }
        val svrClsMap = provider.serviceClassMap
        if (svrClsMap != null) {
            pluginClasses.putAll(svrClsMap)
        }
        val services = provider.serviceList
        if (services != null) {
            serviceList.addAll(services)
        }
    }

    fun checkHotfix() {
        PluginLoader.loadPlugins()
    }

    /**
     * Returns the live shared list. Platform apps not already present by equals are appended to
     * it, so repeated calls add no duplicates.
     */
    fun getAllApps(): List<PreloadService> {
        val apps = bdpApps
        val platformApps = loadAppsFromPlatform()
        if (platformApps != null) {
            for (oc in platformApps) {
                apps.addIfAbsent(oc)
            }
        }
        return apps
    }

    /**
     * Loads pending providers first so that their descriptors are included, then returns the live
     * list.
     */
    fun getServices(): List<ServiceDescriptor> {
        loadPendingPlugins()
        return serviceList
    }

    /**
     * A null class is ignored. Otherwise the instance replaces any cached one, and later
     * getService calls for that class return it.
     */
    fun <T : BaseListener> putService(serviceClass: Class<T>?, service: T) {
        if (serviceClass != null) {
            pluginInstances[serviceClass.name] = service
        }
    }

}
