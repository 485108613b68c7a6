package app.sandbox.api

import org.json.JSONObject

/**
 * The limit the subscription server sets on a mini-app's subscription requests, kept as it gave it.
 */
class TotalLimit(private val json: JSONObject) {
    override fun toString(): String = json.toString()
}
