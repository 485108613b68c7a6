/*
 * Declares a key-value storage contract on a HostProvider context: plain and secure reads, typed
 * writes, removal, size and availability figures, and a key list whose getter may throw
 * JSONException.
 */
package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider
import org.json.JSONArray
import org.json.JSONException

open abstract class StorageService(context: HostProvider) : ApiHandler<HostProvider>(context) {
    open abstract fun getValue(key: String): String?

    open abstract fun putValue(key: String, value: String, type: String?): Boolean

    open abstract fun getSecureValue(key: String): String?

    open abstract fun removeKey(key: String): Boolean

    open abstract val usedSize: Long

    open abstract val totalSize: Long

    open abstract val isAvailable: Boolean

    @get:Throws(JSONException::class)
    open abstract val keys: JSONArray?
}
