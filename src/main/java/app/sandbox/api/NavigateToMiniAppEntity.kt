package app.sandbox.api

import org.json.JSONObject

/**
 * Immutable parameters for navigating to another mini app; only appId is non-null.
 */
data class NavigateToMiniAppEntity(
    val appId: String,
    val startPage: String?,
    val query: String?,
    val extraData: JSONObject?,
    val versionType: String?,
    val callFrom:String?,
    val location:String?
)
