/*
 * Converts a SceneInfo's query map or extra map to JSON through mapToJson, which returns null for
 * a null map or logs and returns null when JSONObject construction throws. toJsonString then falls
 * back to "" and toJsonObject falls back to an empty JSONObject.
 */
package app.sandbox.api

import app.logging.Log2
import app.util.SceneInfo
import org.json.JSONObject

object LaunchSchemeUtil {
    fun toJsonString(schemaEntity: SceneInfo): String {
        return mapToJson(schemaEntity.getQueryMap())?.toString() ?: ""
    }

    fun mapToJson(paramsMap: Map<String?, Any?>?): JSONObject? {
        return paramsMap?.let {
            try {
                JSONObject(it)
            } catch (throwable: Exception) {
                Log2.logError("LaunchSchemeUtil", "mapToString", throwable)
                null
            }
        }
    }


    fun toJsonObject(schemaEntity: SceneInfo): JSONObject {
        return mapToJson(schemaEntity.getExtraMap()) ?: JSONObject()
    }
}
