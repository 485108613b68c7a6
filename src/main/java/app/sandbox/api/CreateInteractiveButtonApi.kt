/*
 * Handles the create-button call by branching on input.type. The fixed more game type only stores
 * appLaunchOptions in MGDataManager and returns ok, while every other type builds a GameButton
 * from an image or text style and adds it through GameButtonManager. The view id from that add is
 * captured by the button's click action, which dispatches onClickInteractiveButton back to the
 * runtime, and is returned to the caller as buttonId. Images listed in extras are resolved and
 * preloaded through ThreadUtils. Failures return invalidParam, error 21102 for a missing image, or
 * 21101 when no GameButtonManager is available.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import base.log.Logger2
import base.util.game.button.GameButton
import base.util.game.button.GameButtonHelper
import base.util.game.button.GameButtonManager
import base.util.game.button.GameButtonStyle
import com.tt.miniapp.game.more.MoreGameManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * Creates an interactive button; more game buttons also cache their launch options.
 */
class CreateInteractiveButtonApi(app: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    BaseInteractiveButtonApi(app, apiInfoEntity) {

    override fun onHandleApi(input: BaseInteractiveButtonApi.Input, apiInvokeInfo: ApiInvokeInfo): ApiResult {
        // fixed more game button only caches the launch options
        if (MORE_GAME_FIXED_BTN.equals(input.type, ignoreCase = true)) {
            // Without appLaunchOptions nothing is cached and the call fails with invalidParam; no
            // button is created for this type on any path.
            if (input.appLaunchOptions == null) {
                Logger2.info(TAG,"handleApi, mg_fixed_btn no appLaunchOptions");
                return ParamErrors.invalidParam(apiName, "appLaunchOptions")
            }
            MGDataManager.inst().initAppLaunchOptions(input.appLaunchOptions);
            Logger2.info(TAG,"handleApi, mg_fixed_btn ok");
            return buildOkResult()
        }

        // check and cache if is a more game btn
        if (MORE_GAME_DEFINE_BTN.equals(input.type, ignoreCase = true)) {
            Logger2.info(TAG,"handleApi, mg_define_btn init appLaunchOptions");
            // Define buttons cache appLaunchOptions as given, even when it is null, and then fall
            // through to create a real button.
            MGDataManager.inst().initAppLaunchOptions(input.appLaunchOptions);
        }

        var buttonInfo: GameButton
        // contentType must equal "image" exactly, while type is matched ignoring case; any other
        // contentType, including null, builds a text button from input.text.
        if ("image" == input.contentType) {
            val errMsg = java.lang.StringBuilder()
            // errMsg is handed to the resolver, and whatever it holds becomes the message of the
            // 21102 error below.
            var imagePath: String? = GameButtonHelper.resolveImagePath(
                true,
                input.imageUrl,
                errMsg
            )
            // handle default image for more game btn
            if (TextUtils.isEmpty(imagePath)
                && MORE_GAME_DEFINE_BTN.equals(input.type, ignoreCase = true)
            ) {
                val manager: MGDataManager = MGDataManager.inst()
                imagePath = manager.buttonConfig.imagePath
                if (TextUtils.isEmpty(imagePath)) {
                    errMsg.append("no button image")
                }
            }
            if (TextUtils.isEmpty(imagePath)) {
                Logger2.info(
                    TAG,
                    "handleApi, error image:",
                    input.imageUrl
                );
                return ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName,
                    String.format("%s", errMsg.toString()), 21102)
                    .build()
            }
            val imageStyle: GameButtonStyle =
                GameButtonStyle.parse(
                    null,
                    context.applicationContext,
                    imagePath,
                    input.style
                )
            buttonInfo = GameButtonHelper.createImageButton(context.applicationContext, imageStyle)
        } else {
            val textStyle: GameButtonStyle =
                GameButtonStyle.parse(
                    null,
                    context.applicationContext,
                    input.text,
                    input.style
                )
            buttonInfo = GameButtonHelper.createTextButton(context.applicationContext, textStyle)
        }
        // When get() returns null the button is never added, result stays null and the call ends
        // with error 21101.
        val buttonManager: GameButtonManager? = GameButtonManager.get()
        var result: ApiResult? = null
        if (buttonManager != null) {
            val viewId = buttonManager.addButton(buttonInfo)
            // On each click a define button first reports a "define" entrance trigger to
            // MoreGameManager, then every button dispatches onClickInteractiveButton with the
            // viewId captured here.
            buttonInfo.setClickAction {
                // report more game button click
                if (MORE_GAME_DEFINE_BTN.equals(input.type, ignoreCase = true)) {
                    MoreGameManager.inst().onV2EntranceTrigger(
                        "define",
                        MoreGamesBridge(apiInvokeInfo.apiRuntime, apiRuntime)
                    )
                }

                apiInvokeInfo.apiRuntime.dispatch(
                    ApiInvokeInfo.Builder.create(
                        apiRuntime,
                        "onClickInteractiveButton",
                        ButtonParamsBuilder.create()
                            .setButtonId(viewId)
                            .build()
                    )
                        .build()
                )
            }

            // preload images listed in extras
            val extras: JSONObject? = input.extras
            var preloadImageArr: JSONArray? = null
            if (null != extras) {
                preloadImageArr = extras.optJSONArray("preloadImageList")
            }
            // Entries that resolve to null are dropped and the runnable is scheduled only if at
            // least one survives; for ["a.png", x] where x resolves to null, one path is
            // preloaded. The log line still runs for any non-empty array.
            if (null != preloadImageArr && preloadImageArr.length() > 0) {
                val preloadImage = ArrayList<String>()
                for (i in 0 until preloadImageArr.length()) {
                    val image: String? = GameButtonHelper.resolveImagePath(
                        true,
                        preloadImageArr.optString(i),
                        null
                    )
                    if (null != image) {
                        preloadImage.add(image)
                    }
                }
                if (preloadImage.isNotEmpty())
                    ThreadUtils.execute(
                        PreloadImagesRunnable(
                            preloadImage
                        )
                    )
                Logger2.info(TAG,"handleApi, preload images:", preloadImageArr);
            }
            Logger2.info(TAG,"handleApi, handle button ok");
            result = buildResult(BaseInteractiveButtonApi.ResultBuilder.create().buttonId(viewId.toString()).build())
        }
        return if (result != null) result else ApiResult.ApiResultBuilder.ApiErrorFactory.createError(
            apiName, String.format("render activity not found")
            , 21101)
            .build()
    }

    companion object {
        private const val TAG = "CreateInteractiveButton"
        /**
         * Both type constants are compared ignoring case, so "MORE_GAME_FIXED_BTN" also takes the
         * fixed branch.
         */
        private const val MORE_GAME_FIXED_BTN = "more_game_fixed_btn"
        private const val MORE_GAME_DEFINE_BTN = "more_game_define_btn"
    }
}
