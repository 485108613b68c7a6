/*
 * Hides the interaction bar on the current page of the top view window. The bar is hidden only if
 * that page exists, has a bottom bar and the bar is not yet hidden. Every outcome goes through a
 * local DialogCallback. Success sends an empty result, and the two known failure messages become
 * errors 21100 and 21101. Any other message goes to failWithMessage.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.platform.runtime.AppContext
import com.tt.miniapp.page.AppbrandViewWindowBase
import com.tt.miniapp.route.PageRouter

class HideInteractionBarApi(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) : ApiHandler(sandboxAppApiRuntime, apiInfoEntity) {
    override fun invokeApi(
        apiInvokeInfo: ApiInvokeInfo
    ) {
        val interactionBarManager = host.getService(InteractionBarManager::class.java)

        val interactionBarService = interactionBarManager as InteractionBarController

        val callback = object : DialogCallback {
            override fun onSuccess() {
                sendEmpty()
            }

            override fun onFailed(code: Int, msg: String) {
                // Dispatch is on the message text, not the code argument. onFailed(21101,
                // "interaction bar has already been hidden") publishes error 21101, while an
                // unmatched message falls through to failWithMessage.
                when(msg) {
                    "interaction bar is not available in this scene" -> {
                        publishCallback(
                            ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                                apiName,
                                String.format("interaction bar is not available in this scene"),
                                21100
                            ).build()
                        )
                        return
                    }
                    "interaction bar has already been hidden" -> {
                        publishCallback(
                            ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                                apiName,
                                String.format("interaction bar has already been hidden"),
                                21101
                            ).build()
                        )
                        return
                    }
                }
                failWithMessage(msg)
            }

        }


        // A null topView gives a null currentPage and so the not-available error. A non-null
        // topView of another type makes the cast throw.
        val topView = AppContext.getInst().getService(PageRouter::class.java).viewWindowRoot.topView as AppbrandViewWindowBase?
        val currentPage = topView?.currentPage
        // A missing page or missing bottom bar is reported as error 21100 rather than as already
        // hidden.
        if(currentPage != null && currentPage.bottomBar != null) {
            // hideBar runs only while the bar is visible, so a repeated call reports 21101 instead
            // of hiding again.
            if(!currentPage.isBarHidden) {
                currentPage.hideBar()
                callback.onSuccess()
            } else {
                callback.onFailed(21101, "interaction bar has already been hidden")
            }
        } else {
            callback.onFailed(21100, "interaction bar is not available in this scene")
        }

    }
}
