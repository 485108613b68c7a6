package app.plugin.manager

import app.sandbox.api.BaseListener
import app.sandbox.api.PreloadService
import app.sandbox.api.ServiceDescriptor

/**
 * What a plug-in provider adds to PluginManager: its mini-app providers, its service classes by
 * the name of the service they implement, and the services it lists.
 */
interface AppServiceInfo {
    val bdpApps: List<PreloadService>?
    val serviceClassMap: Map<String, Class<out BaseListener>>?
    val serviceList: List<ServiceDescriptor>?
}
