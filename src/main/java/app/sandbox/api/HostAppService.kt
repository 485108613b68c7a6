package app.sandbox.api

import app.host.ApiHandler
import app.plugin.manager.PluginManager

/**
 * The mini-app runtime's host app: the context of the running mini-app (its current activity),
 * and its toasts, shown by the host's UI service.
 */
class HostAppService(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    fun getContext(): ApiContext2 = host

    fun showToast(source: String, title: String?, duration: Int, icon: String?) =
        PluginManager.getInstance().getService(HostUiService::class.java)!!.showToast(host.context, source, title, duration.toLong(), icon)
}
