/*
 * Converts a byte array to and from a one-element JSONArray holding one object whose "key" entry
 * is "data" and whose bytes sit either raw under "value" or as base64 text under "base64". Both
 * methods must be called with the same direct flag for the bytes to round-trip.
 */
package app.sandbox.api

import android.text.TextUtils
import android.util.Base64
import okio.ByteString
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonBinaryCodec {
    @JvmStatic
    private val dataKey = "data"
    @JvmStatic
    private val base64Key = "base64"
    @JvmStatic
    private val keyKey = "key"
    @JvmStatic
    private val valueKey = "value"

    /*
    * wraps the bytes in a one-element JSONArray, either raw or base64-encoded
    * */
    @JvmStatic
    fun toJsonArray(data: ByteArray?, direct: Boolean): JSONArray? {
        if (data == null) return null

        try {
            val wrapper = JSONObject().apply {
                put(keyKey, dataKey)
                // The direct flag picks both the entry name and the form: the raw array under
                // value, or base64 text under base64.
                put(if (direct) valueKey else base64Key, if (direct) data else ByteString.of(
                    *data.copyOf()
                ).base64())
            }

            return JSONArray().apply {
                put(wrapper)
            }
        } catch (e: JSONException) {
            // A JSON error prints the stack trace and falls through to return null.
            e.printStackTrace()
        }

        return null
    }

    @JvmStatic
    fun fromJsonArray(jsonArray: JSONArray?, direct: Boolean): ByteArray? {
        // Only the first element is read; a null array or a first element that is not an object
        // returns null.
        val wrapper = jsonArray?.optJSONObject(0)

        if (wrapper != null) {
            return if (direct) {
                // Direct mode casts whatever is under value back to ByteArray; a missing entry
                // gives null.
                wrapper.opt(valueKey) as ByteArray?
            } else {
                val key = wrapper.optString(keyKey)
                val value = wrapper.optString(base64Key)

                // optString returns an empty string for a missing entry, so both the key entry and
                // the base64 text must be present and non-empty, or the result is null.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    val bytes = value.toByteArray(Charsets.UTF_8)
                    Base64.decode(bytes, Base64.DEFAULT)
                }  else null
            }
        } else return null
    }
}
