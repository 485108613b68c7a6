/*
 * Turns a card URI into a OneCardUriEntity by parsing its scene info, converting the
 * one_card_query parameter into a JSON string, and filling in group and card ids plus host
 * settings. It also tells whether a URI points at an http(s) script. parseCardRequest returns null
 * unless the scene parses and carries a non-empty bdp_card_id.
 */
package app.sandbox.api

import android.net.Uri
import app.plugin.manager.PluginManager
import app.util.SceneInfo
import org.json.JSONObject
import java.net.URLDecoder

object CardUriParser {
    fun parseCardRequest(uri: Uri): OneCardUriEntity? {
        val sceneInfo = SceneInfo.parse(uri.toString())
        // Stays "{}" when the query is missing, has another type or fails to convert, so the label
        // is always a JSON object string.
        var queryJson: String = "{}"
        if (sceneInfo != null) {
            val params = sceneInfo.params
            var groupId: String? = params?.get("bdp_group_id") as? String
            val cardId: String? = params?.get("bdp_card_id") as? String
            val version = sceneInfo.sceneId
            val type = sceneInfo.sceneType?.name
            val oneCardQuery = params?.get("one_card_query")
            if (oneCardQuery is Map<*, *>) {
                // 检查是否是 Map 类型
                try {
                    // A key that is not a String makes the cast throw, and the catch turns that
                    // into "{}".
                    val json = JSONObject()
                    // 遍历 Map 并添加到 JSONObject
                    oneCardQuery.forEach { (key, value) ->
                        json.put(key as String, value)
                    }
                    queryJson = json.toString()
                } catch (e: Exception) {
                    queryJson = "{}"
                }
            } else if (oneCardQuery is String) {
                try {
                    // The string is URL-decoded before parsing, so %7B%22a%22%3A1%7D becomes
                    // {"a":1}.
                    val queryObject = JSONObject(URLDecoder.decode(oneCardQuery))
                    queryJson = queryObject.toString()
                } catch (e: Exception) {
                    queryJson = "{}"
                }
            } else {
                queryJson = "{}"
            }
            if (!cardId.isNullOrEmpty()) {
                val isGroupEmpty = groupId.isNullOrEmpty()
                // Without a group id the card id stands in for it, and AppParams is told that the
                // group was empty.
                if (isGroupEmpty) {
                    groupId = cardId
                }
                val params =
                    AppParams(isGroupEmpty, type, version)
                // The !! and the cast throw if the settings service is absent or its settings are
                // not an EnvConfig.
                val hostInfo = PluginManager.getInstance().getService(HostSettingsService::class.java)!!
                    .settings as EnvConfig
                params.hostName = hostInfo.hostName
                params.environment = hostInfo.environment
                val paramsHolder = ExtraParamsHolder(params)
                // Any type other than "current", including a null sceneType, disables the holder.
                if (type != "current") {
                    paramsHolder.enabled = false
                }
                val entity = OneCardUriEntity(groupId, cardId, paramsHolder)
                entity.label = queryJson
                entity.cardInfo = sceneInfo
                return entity
            }
        }
        return null
    }

    fun isJsUrl(uri: Uri): Boolean {
        val isHttp =
            uri.scheme == "http" || uri.scheme == "https"
        // The suffix check is case-sensitive, so a path ending in .JS does not count. The query is
        // not part of the path, so /a.js?v=1 still matches.
        return isHttp && uri.path != null && uri.path!!.endsWith(".js")
    }
}
