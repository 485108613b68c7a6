/*
 * Holds a socket request's URL, headers, protocol list and socket type, and prints all four inside
 * one pair of braces.
 */
package socket.request

import org.json.JSONArray
import org.json.JSONObject

class SocketRequest(
    @JvmField var url: String,
    @JvmField var header: JSONObject?,
    @JvmField val protocols: JSONArray?,
    @JvmField val socketType: String?,
) {
    override fun toString(): String {
        return "{ url: $url, header: $header, protocols: $protocols, socketType: $socketType}"
    }
}
