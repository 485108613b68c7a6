/*
 * Reads API parameters from a Lynx ReadableMap, converting nested maps and arrays into JSONObject
 * and JSONArray. getValue first reads the map directly. Only when that gives null does it build
 * the whole map once into jsonCache and look there, where JSONObject.NULL becomes null. getParams
 * wraps the same cache.
 */
package app.sandbox.api

import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableArray
import com.lynx.react.bridge.ReadableMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ReadableMapJsonWrapper(var readableMap: ReadableMap?): JsonParamsReader {
    /**
     * Stays null until ensureJsonObject fills it on first need.
     */
    var jsonCache: JSONObject? = null
    override fun getParams(): ApiContext {
        ensureJsonObject()
        return ApiContext(jsonCache)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T: Any?> getValue(key: String): T? {
        // The cast requires readableMap to be a JavaOnlyMap; a null map fails the cast.
        var obj: Any? = convertValue((readableMap as JavaOnlyMap)[key])

        // JS numbers come as Doubles: a whole one comes back as Int (3.0 as 3), 3.9 stays a Double.
        if (obj is Double && obj % 1.0 == 0.0) {
            obj = (obj as Double).toInt()
        }

        if (obj != null) return obj as T
        ensureJsonObject()
        obj = jsonCache!!.opt(key);
        return if (obj === JSONObject.NULL) null else obj as T
    }

    /**
     * Recurses through maps and arrays; any other value, including null, is returned as it is.
     */
    fun convertValue(o: Any?): Any? {
        if (o is ReadableMap) {
            return JSONObject().apply {
                o.toHashMap()?.let {
                    it.keys.forEach { key ->
                        put(key, convertValue(it[key]))
                    }
                }
            }
        } else if (o !is ReadableArray) return o

        return JSONArray().apply {
            o.toArrayList()?.let {
                for (i in it.indices) {
                    put(convertValue(it[i]))
                }
            }
        }
    }

    /**
     * Double-checked locking builds the cache only once. A JSONException or a result that is not
     * an object leaves an empty JSONObject.
     */
    fun ensureJsonObject() {
        if (jsonCache == null) {
            synchronized(this) {
                if (jsonCache == null) {
                    try {
                        jsonCache = convertValue(readableMap) as? JSONObject ?: JSONObject()
                    } catch (e: JSONException) {
                        jsonCache = JSONObject()
                    }
                }
            }
        }
    }

}
