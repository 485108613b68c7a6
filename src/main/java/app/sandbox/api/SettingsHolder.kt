package app.sandbox.api

import org.json.JSONObject

/**
 * The host's settings by field: prepare makes a field's value ready, getSetting reads it (null
 * when it is missing).
 */
interface SettingsHolder {
    fun prepare(fieldName: String)

    fun getSetting(fieldName: String): JSONObject?
}
