/*
 * Shows an encourage card dialog on the current activity and reports how it ended. Without a
 * current activity it publishes error 21100 and stops. Otherwise the ShowDialogApiBase service
 * shows the dialog; success resolves empty, error code -7 gives 21101, -6 gives the
 * foreground-limit result, and any other code gives 21102 with the message.
 */
package app.sandbox.api

import androidx.fragment.app.FragmentActivity
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

class ShowEncourageCardApi(
        sandboxAppApiRuntime: AdHost,
        apiInfoEntity: ApiInfoEntity
) : AdRequestTask(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        val showDialogApiBase= getAppContext().getService(ShowDialogApiBase::class.java)
        (getAppContext().getCurrentActivity() ?: run {
            publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, java.lang.String.format("activity is null"), 21100).build())
            return
        }).let { activity ->
            showDialogApiBase.showDialog(activity as FragmentActivity, object : EncourageCardListener {
                override fun onSuccess() {
                    sendEmpty()
                }

                override fun onError(code: Int, msg: String?) {
                    when(code) {
                        -7 -> {
                            publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, java.lang.String.format("not login"), 21101).build())
                        }
                        -6 -> {
                            publishCallback(buildForegroundLimitResult())
                        }
                        else -> {
                            publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.create(
                                    apiName,
                                    java.lang.String.format("showEncourageCard:%s", msg ?: ""),
                                    21102).build())
                        }
                    }
                }
            })
        }
    }
}
