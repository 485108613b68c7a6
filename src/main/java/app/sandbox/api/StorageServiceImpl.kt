package app.sandbox.api

import app.host.HostProvider
import app.platform.runtime.storage.Storage
import org.json.JSONArray

/**
 * The key-value storage a host gives its APIs: the mini-app's storage (Storage.getStorage()), so
 * that setStorage, getStorage and clearStorage see the same data. A value set without a data type
 * is kept as a "String".
 */
class StorageServiceImpl(context: HostProvider) : StorageService(context) {
    private val storage: BaseStorage
        get() = Storage.getStorage()

    override fun getValue(key: String): String? = storage.getValue(key)

    override fun putValue(key: String, value: String, type: String?): Boolean =
        storage.setValue(key, value, type ?: "String") == SetResult.OK

    /**
     * A mini-app has no store apart from this one.
     */
    override fun getSecureValue(key: String): String? = getValue(key)

    override fun removeKey(key: String): Boolean = storage.removeValue(key)

    override val usedSize: Long
        get() = storage.usedSize

    override val totalSize: Long
        get() = storage.totalSize

    override val isAvailable: Boolean
        get() = true

    override val keys: JSONArray
        get() = storage.keys
}
