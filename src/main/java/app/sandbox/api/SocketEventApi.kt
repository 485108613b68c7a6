/*
 * Sets the contract for socket event handlers bound to a HostProvider. Subclasses handle each
 * EventData, which may throw JSONException, and report failures by method and reason. EventData
 * pairs an event name with an optional JSON payload and a developer-event flag.
 */
package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider
import org.json.JSONException
import org.json.JSONObject

abstract class SocketEventApi(context: HostProvider) : ApiHandler<HostProvider>(context) {
    @Throws(JSONException::class)
    abstract fun handleEvent(eventData: EventData)
    abstract fun reportFail(method: String, reason: String)
    data class EventData(val eventName: String, val eventData: JSONObject?, val isDeveloperEvent: Boolean) {
        override fun toString(): String {
            return "eventName: " + eventName + " eventData: " + eventData + " isDeveloperEvent: " + isDeveloperEvent
        }

    }
}
