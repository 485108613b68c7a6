package app.miniapp.base.ipc.data

import org.json.JSONObject

/**
 * What a call to the host process carries back: JSON values by key.
 */
class IpcData(private val values: JSONObject) {
    fun getJsonObject(key: String): JSONObject? = values.optJSONObject(key)
}
