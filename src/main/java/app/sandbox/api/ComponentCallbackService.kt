package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

/**
 * A service of the runtime that answers the callbacks it is given once its component is done
 * (ComponentCallbackApi waits on it).
 */
abstract class ComponentCallbackService(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun addCallback(callback: DialogCallback)
}
