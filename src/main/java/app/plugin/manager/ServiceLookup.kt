package app.plugin.manager

import app.sandbox.api.BaseListener

/**
 * Where PluginManager looks for a service that nothing registered.
 */
interface ServiceLookup {
    fun <T : BaseListener> getService(c: Class<T>): T?
}
