package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

/**
 * The runtime's service that ObserveInvokeApi hands its listener to; it answers the listener when
 * the observed event comes. Nothing in this build implements it.
 */
abstract class ApiEventListenerHolder(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun addListener(listener: ApiEventListener)
}
