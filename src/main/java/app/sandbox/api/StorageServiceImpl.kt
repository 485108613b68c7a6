package app.sandbox.api

import android.content.Context
import android.content.SharedPreferences
import app.host.HostProvider
import org.json.JSONArray

/**
 * The key-value storage of a Lynx card: the SharedPreferences file of the card's module, whose
 * name is read at each call.
 */
class StorageServiceImpl(context: HostProvider, private val moduleName: () -> String) : StorageService(context) {
    private val prefs: SharedPreferences
        get() = host.context.getSharedPreferences("lynx_storage_" + moduleName(), Context.MODE_PRIVATE)

    override fun getValue(key: String): String? = prefs.getString(key, null)

    override fun putValue(key: String, value: String, type: String?): Boolean =
        prefs.edit().putString(key, value).commit()

    /**
     * A card has no store apart from this one.
     */
    override fun getSecureValue(key: String): String? = getValue(key)

    override fun removeKey(key: String): Boolean = prefs.edit().remove(key).commit()

    override val usedSize: Long
        get() = prefs.all.entries.sumOf { it.key.toByteArray().size + it.value.toString().toByteArray().size }.toLong()

    /**
     * 10 MB, the limit of the mini-app storage (TmaStorage).
     */
    override val totalSize: Long
        get() = 10L * 1024 * 1024

    override val isAvailable: Boolean
        get() = true

    override val keys: JSONArray
        get() = JSONArray(prefs.all.keys)
}
