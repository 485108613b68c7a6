/*
 * Data class pairing an installed flag with optional JSON metadata, which default to false and
 * null.
 */
package app.sandbox.api

import org.json.JSONObject

data class ExternalAppInfo(
    @JvmField val isInstalled: Boolean = false,
    @JvmField val metaData: JSONObject? = null
)
