package app.sandbox.api

/** The data of onClickToMiniGamesBox: how the tap on the games box went. */
class OnClickToMiniGamesBoxApi private constructor() {
    private val data = ApiContext()

    fun errCode(errCode: Int) = apply { data.put("errCode", errCode) }

    fun errMsg(errMsg: String?) = apply { data.put("errMsg", errMsg) }

    fun build() = ApiEventData(data)

    companion object {
        @JvmStatic
        fun create() = OnClickToMiniGamesBoxApi()
    }
}

/** The data of onClickMoreGamesListItem: how opening the game tapped in the more-games box went, and from which button. */
class OnClickMoreGamesListItemApi private constructor() {
    private val data = ApiContext()

    fun errCode(errCode: Int) = apply { data.put("errCode", errCode) }

    fun errMsg(errMsg: String?) = apply { data.put("errMsg", errMsg) }

    fun from(from: String) = apply { data.put("from", from) }

    fun build() = ApiEventData(data)

    companion object {
        @JvmStatic
        fun create() = OnClickMoreGamesListItemApi()
    }
}

/** The data of onMoreGamesModalClose: the more-games box closed, opened from which button. */
class OnMoreGamesModalCloseApi private constructor() {
    private val data = ApiContext()

    fun from(from: String) = apply { data.put("from", from) }

    fun build() = ApiEventData(data)

    companion object {
        @JvmStatic
        fun create() = OnMoreGamesModalCloseApi()
    }
}
