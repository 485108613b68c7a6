/*
 * Supplies only a map of service classes, keyed by each service interface's fully qualified name;
 * the mini-app providers and the service list are null.
 */
package app.plugin.manager

import app.sandbox.api.ApiAsyncService
import app.sandbox.api.BaseListener
import app.sandbox.api.CoreService
import app.sandbox.api.DefaultHandler
import app.sandbox.api.DomainCheckService
import app.sandbox.api.PreloadService
import app.sandbox.api.ServiceDescriptor
import app.sandbox.api.ThreadDispatcher

/**
 * The services of the base app itself, which PluginManager registers before any plug-in.
 */
class DefaultAppServiceInfo : AppServiceInfo {
    override val bdpApps: List<PreloadService>? = null

    /**
     * ApiAsyncService maps to ThreadDispatcher and CoreService maps to DefaultHandler, while
     * DomainCheckService is listed as its own implementation.
     */
    override val serviceClassMap: Map<String, Class<out BaseListener>> =
        mapOf(
            ApiAsyncService::class.java.name to ThreadDispatcher::class.java,
            CoreService::class.java.name to DefaultHandler::class.java,
            DomainCheckService::class.java.name to DomainCheckService::class.java,
        )

    override val serviceList: List<ServiceDescriptor>? = null
}
