package app.sandbox.api

import app.host.ApiHandler
import app.plugin.manager.PluginManager

/**
 * The runtime's service that opens another mini-app from the running one.
 */
abstract class NavigateService(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    abstract fun navigate(entity: NavigateToMiniAppEntity, handler: OperateHandler<NavigateFailType>)

    /** Opens the mini-app of a schema through the platform's opener; the listener hears how it went. */
    fun navigate(schema: String?, params: ParamMap?, listener: StatusListener?): AppHandle? =
        PluginManager.getInstance().getService(PlatformOpener::class.java)?.openApp(schema, params, listener)
}
