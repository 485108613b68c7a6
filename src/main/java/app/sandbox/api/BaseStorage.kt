package app.sandbox.api

import android.content.Context
import android.content.SharedPreferences
import app.platform.runtime.AppContext
import org.json.JSONArray

/**
 * A mini-app key-value storage: the SharedPreferences file named by the prefix and the mini-app's
 * id holds the data, a second one the data types. Key and data together (as UTF-8) may take
 * limitSize bytes an item and totalSize bytes in all.
 */
open class BaseStorage(private val prefix: String, val totalSize: Long, val limitSize: Long) {
    private val data: SharedPreferences
        get() = prefs("")

    private val types: SharedPreferences
        get() = prefs("_type")

    private fun prefs(suffix: String): SharedPreferences {
        val name = prefix + (AppContext.getInst().appInfo?.appId ?: "") + suffix
        return AppContext.getInst().host.context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    val usedSize: Long
        get() = data.all.entries.sumOf { size(it.key, it.value.toString()) }

    val keys: JSONArray
        get() = JSONArray(data.all.keys)

    fun getValue(key: String): String? = data.getString(key, null)

    fun getDataType(key: String): String? = types.getString(key, null)

    fun setValue(key: String, value: String, dataType: String): SetResult {
        val itemSize = size(key, value)
        if (itemSize > limitSize) {
            return SetResult.BEYOND_LIMIT
        }
        val oldSize = getValue(key)?.let { size(key, it) } ?: 0
        if (usedSize - oldSize + itemSize > totalSize) {
            return SetResult.BEYOND_TOTAL
        }
        val saved = data.edit().putString(key, value).commit() && types.edit().putString(key, dataType).commit()
        return if (saved) SetResult.OK else SetResult.FAIL
    }

    fun removeValue(key: String): Boolean = data.edit().remove(key).commit() && types.edit().remove(key).commit()

    fun clearAll(): Boolean = data.edit().clear().commit() && types.edit().clear().commit()

    private fun size(key: String, value: String): Long = (key.toByteArray().size + value.toByteArray().size).toLong()
}

/**
 * The outcome of BaseStorage.setValue.
 */
enum class SetResult {
    OK,
    BEYOND_LIMIT,
    BEYOND_TOTAL,
    FAIL
}
