package app.sandbox.api

import org.json.JSONObject

/**
 * Wraps the app id and root path of a preload request, read back through getAppId and getRootPath.
 */
class PreloadRequest(
    version: String,
    /**
     * 应用 id
     */
    private val id: String,
    private val path: String,
    scheme: String?,
    enabled: Boolean,
    paths: List<String>?,
    extraJson: JSONObject?,
) {

    fun getAppId(): String = id

    fun getRootPath(): String = path
}
