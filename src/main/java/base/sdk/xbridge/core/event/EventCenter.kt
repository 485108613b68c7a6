package base.sdk.xbridge.core.event

import app.logging.Log2

/**
 * Where the bridge's events are posted; the pages that listen to them run in the engine, so a post
 * is logged.
 */
object EventCenter {
    @JvmStatic
    fun post(event: BridgeEvent) {
        Log2.logInfo("EventCenter", event.name, event.timestamp, event.payload.params)
    }
}
