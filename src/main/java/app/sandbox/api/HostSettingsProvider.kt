package app.sandbox.api

import app.core.util.settings.SettingsManager
import org.json.JSONObject

/**
 * The host's settings as the settings server last gave them (SettingsManager): all of them, or
 * one field's; null before any were given, or for a field they lack.
 */
class HostSettingsProvider(context: ApiContext2) : JsonResultProvider(context) {
    override fun buildJson(name: String?, jsonObject: Boolean): JSONObject? {
        val settings = SettingsManager.getInstance().getSettings(host.context)
        return if (name == null) settings.takeIf { it.length() > 0 } else settings.optJSONObject(name)
    }
}
