package app.sandbox.api

/** The data of a more-games event for the game, as its builder puts it together. */
abstract class MoreGamesEvent<B : MoreGamesEvent<B>> {
    private val data = ApiContext()

    @Suppress("UNCHECKED_CAST")
    protected fun put(key: String, value: Any?): B = apply { data.put(key, value) } as B

    fun build() = ApiEventData(data)
}

/** onClickToMiniGamesBox: how the tap on the games box went. */
class OnClickToMiniGamesBoxApi private constructor() : MoreGamesEvent<OnClickToMiniGamesBoxApi>() {
    fun errCode(errCode: Int) = put("errCode", errCode)
    fun errMsg(errMsg: String?) = put("errMsg", errMsg)

    companion object {
        @JvmStatic
        fun create() = OnClickToMiniGamesBoxApi()
    }
}

/** onClickMoreGamesListItem: how opening the game tapped in the more-games box went, and from which button. */
class OnClickMoreGamesListItemApi private constructor() : MoreGamesEvent<OnClickMoreGamesListItemApi>() {
    fun errCode(errCode: Int) = put("errCode", errCode)
    fun errMsg(errMsg: String?) = put("errMsg", errMsg)
    fun from(from: String) = put("from", from)

    companion object {
        @JvmStatic
        fun create() = OnClickMoreGamesListItemApi()
    }
}

/** onMoreGamesModalClose: the more-games box closed, opened from which button. */
class OnMoreGamesModalCloseApi private constructor() : MoreGamesEvent<OnMoreGamesModalCloseApi>() {
    fun from(from: String) = put("from", from)

    companion object {
        @JvmStatic
        fun create() = OnMoreGamesModalCloseApi()
    }
}
