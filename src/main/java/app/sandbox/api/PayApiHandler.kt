/*
 * Handles the pay API call by taking a token from the runtime's pay service and looking up the
 * current activity. With no activity, it publishes a failed, non-cancelled result with a message.
 * Otherwise it records that activity as the top one in the tracker and publishes success. The
 * token is finished before either publish.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.PayResultCallbackData
import app.api.info.ApiResult
import app.lifecycle.ActivityTracker

class PayApiHandler(
    apiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity,
) : AsyncApiHandler(apiRuntime, apiInfoEntity) {

    private var payCallback: AsyncApiHandler2.Token? = null

    private val payService: AsyncApiHandler2 =
        apiRuntime.getService(AsyncApiHandler2::class.java)

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        payCallback = payService.getApiInfo()
        apiInvokeInfo.getParamContext().toString()
        // The cast requires the service to be AsyncApiHandler2Impl; any other implementation
        // throws ClassCastException here.
        val activity = (payService as AsyncApiHandler2Impl).context.getCurrentActivity()
        if (activity == null) {
            val callbackData = PayResultCallbackData(isCancel = false, success = false)
            callbackData.setMessage("activity is null")
            (payCallback as AsyncApiHandler2Impl.TokenImpl?)?.onFinish()
            publishCallback(callbackData.toApiResult(apiName))
            return
        }
        ActivityTracker.getInstance().setTopActivity(activity)
        (payCallback as AsyncApiHandler2Impl.TokenImpl?)?.onFinish()
        publishCallback(buildSuccessResult())
    }

    private fun buildSuccessResult(): ApiResult = ApiResult.ApiResultBuilder.succeed(apiName).build()
}
