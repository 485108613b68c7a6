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
