/*
 * Drives in-game banners through the BannerManager singleton, selected by the "action" parameter.
 * "create" builds banners, only for the "more_game" target. "show", "hide", "update" and "destroy"
 * act on an existing banner by id. Creation also registers a state listener that forwards later
 * banner state changes to the runtime as "onGameBannerStateChange" events on the main thread.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.api.info.ApiResult.ApiResultBuilder
import app.game.banner.BannerManager
import app.sandbox.api.ApiContext as CallbackParam
import base.log.Logger2
import org.json.JSONObject

/**
 * 游戏内banner
 */
class GameBannerApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    GameBannerApiBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun execute(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResult {
        Logger2.info("_MG_banner", "operateGameBanner: " + paramParser.getAction())

        // With no manager instance every action fails with "render not ready" (21101), before the
        // action is even looked at.
        val bannerManager: BannerManager? = BannerManager.getInstance()
        if (bannerManager == null) {
            return ApiResultBuilder.ApiErrorFactory.create(
                apiName(), String.format("render not ready"),
                21101
            ).build()
        }

        if ("create" == paramParser.getAction()) {
            val target = paramParser.getTarget()
            var callback: ApiResult
            if ("more_game" == target) {
                callback = createGameBanner(apiInvokeInfo, bannerManager, paramParser)
            } else {
                // Any other target, including a null one, is rejected with 21103 and no banner is
                // created.
                callback = ApiResultBuilder.ApiErrorFactory.create(
                    apiName(), String.format("unsupported action"), 21103
                ).build()
            }
            return callback
        } else {
            // Every non-create action needs an id; a missing one gives the same "no target banner"
            // result as an unknown id.
            val id = paramParser.getId()
            if (id == null) {
                return buildNoTargetBannerFound()
            }
            if (paramParser.getAction() == "show") {
                if (bannerManager.setVisible(id, true)) {
                    return makeDefaultResult()
                }
            } else if (paramParser.getAction() == "hide") {
                if (bannerManager.setVisible(id, false)) {
                    return makeDefaultResult()
                }
            } else if (paramParser.getAction() == "update") {
                val style = paramParser.getStyle()
                // The listener receives this handler and the invoke info, so work that finishes
                // after this call can still report back to the same call.
                val update = bannerManager.update(
                    id, style,
                    BannerUpdateListener(this, apiInvokeInfo)
                )
                Logger2.info("_MG_banner", "updateGameBanner: id=$id, res=$update, style=$style")
                if (update) {
                    return makeDefaultResult()
                } else {
                    return buildNoTargetBannerFound()
                }
            } else if (paramParser.getAction() == "destroy") {
                if (bannerManager.destroy(id)) {
                    return makeDefaultResult()
                }
            }
            // Reached when a show, hide or destroy call returns false or the action is not
            // recognised, so an unknown action is reported as a missing banner.
            return buildNoTargetBannerFound()
        }
    }

    fun createGameBanner(
        info: ApiInvokeInfo,
        bannerManager: BannerManager,
        params: ParamParser
    ): ApiResult {
        // The listener outlives this call: bannerManager keeps it and calls it whenever a created
        // banner changes state.
        val data = BannerResultHelper.buildBannerResult(
            info.apiRuntime,
            sandboxRuntime(), bannerManager, params.getBannerList(), params.getStyle(),
            object : BannerStateListener {
                override fun onStateChanged(bannerId: Int, state: String, data: JSONObject?) {
                    // The dispatch is posted to the main thread, so events go out in posting order
                    // even when the state change comes from another thread.
                    ThreadUtils.runOnMainThread(object :
                        Runnable {
                        override fun run() {
                            info.apiRuntime
                                .dispatch(
                                    ApiInvokeInfo.Builder.create(
                                        sandboxRuntime(), "onGameBannerStateChange",
                                        EventDataBuilder.create().bannerId(bannerId).state(state)
                                            .data(data).build()
                                    ).build()
                                )
                        }
                    })
                }
            }
        )
        // The built banner data is returned wrapped in CallbackParam, an alias of ApiContext.
        return makeOkResult(CallbackParam(data))
    }
}
