package app.sandbox.api

import org.json.JSONArray

/**
 * The more-games data of the running game: the games its more-games buttons may open (their
 * launch options, each with its appId) and the game center's config of such a button.
 */
class MGDataManager private constructor() {
    var appLaunchOptions: JSONArray? = null
        private set

    val buttonConfig = ButtonConfig()

    /** The game's more-games banner: the first image of the list the game gave last. */
    val bannerConfig = BannerConfig()

    fun updateData(imageData: JSONArray?) {
        bannerConfig.imageUrl = imageData?.optJSONObject(0)?.optString("imageUrl")
    }

    class BannerConfig {
        @JvmField
        var imageUrl: String? = null
    }

    fun initAppLaunchOptions(options: JSONArray?) {
        appLaunchOptions = options
    }

    /** The game center's default image of a more-games button: its server, which this build lacks, gives none. */
    class ButtonConfig {
        var imagePath: String? = null
    }

    companion object {
        private val inst = MGDataManager()

        @JvmStatic
        fun inst(): MGDataManager = inst
    }
}
