package base.sdk.xbridge.core.runtime.bridge.event

import org.json.JSONObject

/**
 * The params a bridge event carries.
 */
class EventPayload(val params: JSONObject)
