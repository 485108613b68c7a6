package app.sandbox.api

import java.util.concurrent.ConcurrentHashMap

/** The templates a preload read, each taken once by the open of its card. */
class OneCardStore(private val keyBuilder: KeyBuilder) {
    interface KeyBuilder {
        fun buildCardKey(groupId: String, cardId: String, params: ExtraParamsHolder?): String
    }

    private val cards = ConcurrentHashMap<String, CardPayload>()

    fun put(groupId: String, cardId: String, payload: CardPayload) {
        cards[keyBuilder.buildCardKey(groupId, cardId, null)] = payload
    }

    fun take(groupId: String, cardId: String, params: ExtraParamsHolder?): CardPayload? =
        cards.remove(keyBuilder.buildCardKey(groupId, cardId, params))
}
