package app.sandbox.api

import app.game.ServerUrls
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Asks the game center's server (the game server, ServerUrls: the setting game.server) for the more
 * games of a game: GET /more_games with the game's appId, its ticket and the host app's signature.
 * The server answers {error, message, data}.
 */
object MoreGamesRequest {
    /** The data of the answer, or null with the reason appended to response. */
    @JvmStatic
    fun request(appId: String?, ticket: String?, signature: String, response: StringBuilder): JSONObject? = try {
        val connection = URL(ServerUrls.getBaseUrl() + "/more_games?appId=" + encode(appId) + "&ticket=" + encode(ticket) + "&signature=" + encode(signature))
            .openConnection() as HttpURLConnection
        val answer = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        if (answer.optInt("error") == 0) {
            answer.optJSONObject("data")
        } else {
            response.append(answer.optString("message"))
            null
        }
    } catch (e: Exception) {
        response.append("request fail: ").append(e.message)
        null
    }

    private fun encode(value: String?): String = URLEncoder.encode(value ?: "", "UTF-8")
}
