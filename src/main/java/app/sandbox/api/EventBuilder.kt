package app.sandbox.api

import org.json.JSONObject

/**
 * One analytics event of the runtime, with the id of the mini-app it is about and its params,
 * sent to the host's analytics client.
 */
class EventBuilder(private val name: String, appInfo: AppInfo?) {
    private val params = JSONObject().put("mp_id", appInfo?.appId)

    /** An event of no mini-app in particular. */
    constructor(name: String) : this(name, null)

    /** Puts each field of data (none when null) into the params. */
    fun setData(data: JSONObject?) {
        data?.keys()?.forEach { params.put(it, data.opt(it)) }
    }

    fun put(key: String, value: Any?): EventBuilder {
        params.put(key, value)
        return this
    }

    fun send() = EventReporter.sendEvent(name, params)
}
