package socket.request

import org.json.JSONObject

/**
 * The headers of a request or of its response, in the order they were given.
 */
class HttpHeader(val headerList: List<Map.Entry<String, String>>) {
    constructor(headers: Map<String, String>?) : this(headers.orEmpty().entries.toList())

    /** The keys and string values of a JSON object; none for null. */
    constructor(headers: JSONObject?) : this(
        headers?.keys()?.asSequence()?.associateWith { headers.optString(it) }
    )

    fun toJson(): JSONObject = JSONObject().apply { headerList.forEach { put(it.key, it.value) } }
}
