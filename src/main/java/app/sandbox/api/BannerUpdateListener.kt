package app.sandbox.api

import app.api.info.ApiInvokeInfo
import org.json.JSONObject

/**
 * Hears an updated banner's new size, after operateGameBanner's update has answered, and tells
 * the game of it as onGameBannerStateChange.
 */
class BannerUpdateListener(private val api: GameBannerApiBase, private val info: ApiInvokeInfo) : BannerStateListener {
    override fun onStateChanged(bannerId: Int, state: String, data: JSONObject?) {
        info.apiRuntime.dispatch(ApiInvokeInfo.Builder.create(api.sandboxRuntime(), "onGameBannerStateChange",
            EventDataBuilder.create().bannerId(bannerId).state(state).data(data).build()).build())
    }
}
