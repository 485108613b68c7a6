package app.sandbox.api

import org.json.JSONObject

/**
 * Only shareTicket and refererInfo can be reassigned after construction.
 */
data class LaunchOption(
    @JvmField val path: String,
    @JvmField val query: String?,
    @JvmField val scene: String?,
    @JvmField val subScene: String?,
    @JvmField var shareTicket: String?,
    @JvmField val groupId:String?,
    @JvmField var refererInfo: JSONObject?,
    @JvmField val isSticky:Boolean
)
