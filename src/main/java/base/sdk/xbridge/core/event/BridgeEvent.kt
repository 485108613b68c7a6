package base.sdk.xbridge.core.event

import base.sdk.xbridge.core.runtime.bridge.event.EventPayload

/**
 * An event the bridge sends a page's JS side: its name, when it happened and what it carries.
 */
class BridgeEvent(val name: String, val timestamp: Long, val payload: EventPayload)
