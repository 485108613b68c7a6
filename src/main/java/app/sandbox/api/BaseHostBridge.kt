package app.sandbox.api

import app.host.HostProvider

/**
 * The host method service that also keeps the mini-app's listeners of host events, one a name.
 */
abstract class BaseHostBridge(context: HostProvider) : HostMethodService(context) {
    fun getHost(): HostProvider = host

    abstract fun isSupportedEvent(eventName: String): Boolean

    abstract fun addListener(eventName: String, callback: EventCallback)

    abstract fun getListener(s: String?): EventCallback?

    abstract fun removeListener(eventName: String)
}
