package app.sandbox.api

import org.json.JSONObject

/**
 * A request for a shortcut: its type (1 the mini-app's add, 4 a pending one asked again, 0 an
 * APK's, made from its download info) and the shortcut it adds.
 */
class ShortcutRequest private constructor(private val type: Int, private val task: PendingTask, val isLegacy: Boolean) {
    constructor(type: Int, task: PendingTask) : this(type, task, false)

    var isUpdated = false
        private set

    /** A first request may be tried again; one asked again is not. */
    val isReady: Boolean
        get() = type != 4

    fun getType() = type

    fun getTask() = task

    fun getShortcutEntity() = task

    fun setUpdated(updated: Boolean) {
        isUpdated = updated
    }

    /** What the request's events report. */
    fun getParams(): Map<String, Any?> = mapOf("app_id" to task.id, "type" to type)

    companion object {
        /** An APK's shortcut from its download info (guid, app_name, download_url). */
        @JvmStatic
        fun from(json: JSONObject) = ShortcutRequest(0, ShortcutEntity.Builder().setAppId(json.optString("guid"))
            .setAppName(json.optString("app_name")).setSchema(json.optString("download_url")).build(), true)
    }
}
