package app.sandbox.api

import org.json.JSONObject

/**
 * What openSchema asks the ad proxy to open: a schema of a type, or an ad's data (the app to open
 * or download), with the call's json.
 */
class OpenSchemaModel : DisplayModel() {
    var originalJson: JSONObject? = null
    var type: String? = null
    var schema: String? = null
    var data: AdModel? = null

    /** A param of a wrong type, or a missing one, by its name and the type it must have. */
    class InvalidResult(val missing: Boolean, val name: String, val type: Class<*>)

    companion object {
        /** Null when type and schema are strings (or absent) and data an object (or absent). */
        @JvmStatic
        fun validate(json: JSONObject?): InvalidResult? {
            if (json == null) return null
            for ((name, type) in listOf("type" to String::class.java, "schema" to String::class.java, "data" to JSONObject::class.java)) {
                val value = json.opt(name)
                if (value != null && !type.isInstance(value)) return InvalidResult(false, name, type)
            }
            return null
        }
    }
}
