package app.sandbox.api

import org.json.JSONObject

/**
 * A banner's states, heard by the handler of operateGameBanner, which tells the game of them.
 */
interface BannerStateListener : BannerEventCallback {
    fun onStateChanged(bannerId: Int, state: String, data: JSONObject?)

    override fun onEvent(bannerId: Int, state: String, data: JSONObject?) = onStateChanged(bannerId, state, data)
}
