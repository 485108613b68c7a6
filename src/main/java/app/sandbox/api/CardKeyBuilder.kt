package app.sandbox.api

class CardKeyBuilder : OneCardStore.KeyBuilder {
    override fun buildCardKey(groupId: String,
                              cardId: String,
                              params: ExtraParamsHolder?): String {
        // joins all parts in order; an empty list can't be reduced
        val concat = { list: List<String> -> list.reduce { acc, s -> acc + s } }
        // The key is groupId then cardId with no separator; params never affect it.
        return concat(listOf(groupId, cardId))
    }
}
