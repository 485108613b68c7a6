/*
 * Holds one ad's data as mutable fields that parse fills from a JSON object, one key per field.
 * Missing string or object keys leave null, and missing number keys leave 0.
 */
package app.sandbox.api

import org.json.JSONObject

/**
 * An ad's data that openSchema hands on: the app it is about, where to open or download it, and
 * the ad's tracking fields.
 */
class AdModel {
    /**
     * Taken from the nested "__original_json__" object, not the parsed json itself. Null when that
     * key is absent or not an object.
     */
    var originalJson: JSONObject? = null
    var cid: String? = null
    var appName: String? = null
    var packageName: String? = null
    var sourceAvatar: String? = null
    var downloadUrl: String? = null
    var openUrl: String? = null
    var quickAppUrl: String? = null
    var microAppUrl: String? = null
    var webUrl: String? = null
    var webTitle: String? = null
    /**
     * 0 when "auto_open" is absent or not a number, as is downloadMode for "download_mode".
     */
    var autoOpen: Int = 0
    var downloadMode: Int = 0
    var logExtra: String? = null
    var eventTag: String? = null
    var extra: JSONObject? = null
    var downloadToken: String? = null
    var currentMicroAppId: String? = null

    companion object {
        /** Null for no data; a nested "__original_json__" is kept as the original json. */
        @JvmStatic
        fun parse(json: JSONObject?): AdModel? {
            // No data gives no model, rather than an empty one.
            if (json == null) return null
            return AdModel().apply {
                originalJson = json.optJSONObject("__original_json__")
                // The null fallback makes an absent key read as null instead of "". Callers can
                // then tell a missing field from an empty one.
                cid = json.optString("cid", null)
                appName = json.optString("app_name", null)
                packageName = json.optString("package_name", null)
                sourceAvatar = json.optString("source_avatar", null)
                downloadUrl = json.optString("download_url", null)
                openUrl = json.optString("open_url", null)
                quickAppUrl = json.optString("quick_app_url", null)
                microAppUrl = json.optString("micro_app_url", null)
                webUrl = json.optString("web_url", null)
                webTitle = json.optString("web_title", null)
                autoOpen = json.optInt("auto_open")
                downloadMode = json.optInt("download_mode")
                logExtra = json.optString("log_extra", null)
                eventTag = json.optString("event_tag", null)
                // Null when "extra" is absent or is not a JSON object.
                extra = json.optJSONObject("extra")
                downloadToken = json.optString("download_token", null)
                currentMicroAppId = json.optString("__current_micro_app_id__", null)
            }
        }
    }
}
