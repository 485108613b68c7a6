package app.runtime.base.entity

import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the JSON text of an API call's parameters.
 */
class AppInfoParser {
    /** Null when the text is no JSON object. */
    fun parse(json: String): JSONObject? = try {
        JSONObject(json)
    } catch (e: JSONException) {
        null
    }
}
