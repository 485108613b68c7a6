package app.sandbox.api

import org.json.JSONObject

/**
 * One analytics event of the runtime, with its params, sent to the host's analytics client.
 */
class ReportEvent(private val name: String) {
    private val params = JSONObject()

    fun addParam(key: String, value: Any?): ReportEvent {
        params.put(key, value)
        return this
    }

    fun send() = EventReporter.sendEvent(name, params)
}
