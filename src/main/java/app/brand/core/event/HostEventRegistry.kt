package app.brand.core.event

/**
 * The host events a mini-app may listen to (addHostEventListener). The host of this build sends
 * none of its own: no event name is supported.
 */
object HostEventRegistry {
    private val events = emptySet<String>()

    @JvmStatic
    fun isSupported(eventName: String): Boolean = eventName in events
}
