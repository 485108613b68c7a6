package app.sandbox.api

import org.json.JSONObject

/** onGameBannerStateChange: a game banner's new state, with its data. */
class EventDataBuilder private constructor() : MoreGamesEvent<EventDataBuilder>() {
    fun bannerId(bannerId: Int) = put("bannerId", bannerId)
    fun state(state: String) = put("state", state)
    fun data(data: JSONObject?) = put("data", data)

    companion object {
        @JvmStatic
        fun create() = EventDataBuilder()
    }
}
