package app.common.base.bridge.data

import org.json.JSONObject

/**
 * The data a bridge call carries to its handler, or a handler's answer: a JSON object.
 */
class BridgeData(private val json: JSONObject) {
    fun getString(key: String): String? = json.optString(key, null)

    fun getJSONObject(key: String): JSONObject? = json.optJSONObject(key)

    class Builder {
        private val json = JSONObject()

        fun put(key: String, value: Any?) = apply { json.put(key, value) }

        fun build() = BridgeData(json)
    }
}
