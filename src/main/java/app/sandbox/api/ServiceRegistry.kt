/*
 * Keeps a map from class keys to handlers that the subclass fills in init(), run lazily on the
 * first getService. Construction attaches the registered ActivityProvider and throws if none
 * exists.
 */
package app.sandbox.api

import android.app.Activity
import app.host.ApiHandler
import app.host.HostProvider
import app.plugin.manager.PluginManager

abstract class ServiceRegistry : ApiContext2() {
    /**
     * Volatile makes the flag written inside the lock visible to the unlocked first check.
     */
    @Volatile
    private var initialized = false
    private val serviceMap = HashMap<Class<*>, ApiHandler<*>>()

    init {
        val activityProvider = PluginManager.getInstance()
            .getService(ActivityProvider::class.java)!!
        activityProvider.attach()
    }

    /**
     * Always null; no activity is tracked here.
     */
    override fun getCurrentActivity(): Activity? = null

    override fun <T : ApiHandler<*>> getService(interfaceClass: Class<T>): T {
        if (!initialized) {
            // The lock is the class object, so all instances share it. The flag is set only after
            // init() returns, so a throwing init() is retried on the next lookup.
            synchronized(ServiceRegistry::class.java) {
                if (!this.initialized) {
                    this.init()
                    this.initialized = true
                }
            }
        }
        // The lookup uses the exact class key, with no supertype match. An unregistered class
        // throws NullPointerException, as T is non-null.
        return serviceMap[interfaceClass] as T
    }

    fun <T1: HostProvider,T2 : ApiHandler<T1>> bindService(
        serviceClass: Class<T2>,
        serviceClassImpl:T2
    ){
        // Binding the same class again replaces the earlier handler.
        serviceMap[serviceClass] = serviceClassImpl
    }

    abstract fun init()
}
