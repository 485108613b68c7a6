/*
 * Wraps a byte array in a one-element JSONArray and unwraps it again. With isZeus2 the raw array
 * object is stored under "value"; otherwise it travels as Base64 text under "base64". In both
 * cases the object also holds "key":"data".
 */
package app.sandbox.api

import android.text.TextUtils
import android.util.Base64
import okio.ByteString
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ByteArrayJsonCodec {
    @JvmStatic
    fun bytesToJsonArray(data: ByteArray?, isZeus2: Boolean): JSONArray? {
        if (data == null) {
            return null
        }
        try {
            val result = JSONObject()
            result.put("key", "data")
            if (isZeus2) {
                val value: Any = data
                result.put("value", value)
            } else {
                // For the bytes 1, 2, 3 this yields "AQID".
                val base64Data: String = ByteString.of(*data).base64()
                result.put("base64", base64Data)
            }

            val jsonArray = JSONArray()
            jsonArray.put(result)
            return jsonArray
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    fun jsonArrayToBytes(dataArray: JSONArray?, isZeus2: Boolean): ByteArray? {
        val dataObj = if (dataArray == null) null else dataArray.optJSONObject(0)
        if (dataObj == null) {
            return null
        }
        if (isZeus2) {
            // A non-null value that is not a ByteArray makes this cast throw.
            return dataObj.opt("value") as ByteArray?
        }
        val key = dataObj.optString("key")
        val base64Data = dataObj.optString("base64")
        // An empty input array encodes to an empty string, so it comes back as null rather than as
        // an empty array.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(base64Data)) {
            return null
        }
        val dataStr = base64Data.toByteArray(Charsets.UTF_8)
        return Base64.decode(dataStr, Base64.DEFAULT)
    }
}
