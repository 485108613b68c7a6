/*
 * Handles a pay call by copying the parsed method, extra, miniprogram type and raw param context
 * into PayParams and taking a token from the AsyncApiHandler2 service. It then looks up the host's
 * current activity. With no activity, it cancels the token and publishes a failed PayResultData.
 * Otherwise it binds the activity to ActivityTracker, cancels the token and publishes success.
 */
package app.sandbox.api

import app.sandbox.api.core.api.info.entity.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.sandbox.api.core.api.info.entity.PayResultData

class PayApiHandler2(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AbstractPayApiHandler(apiRuntime, apiInfoEntity) {
    private var payCallback: AsyncApiHandler2.Token? = null
    private val payService: AsyncApiHandler2 = getApiRuntime().getService(AsyncApiHandler2::class.java)

    override fun invoke(parser: ParamParser, context: ApiInvokeInfo) {
        val param = PayParams()
        param.setMethod(parser.method)
        param.setExtra(parser.extra)
        param.setMiniprogramType(parser.miniprogramType)
        param.setParams(context.getParamContext().toString())

        payCallback = payService.getApiInfo()

        val activity =
            (payService as HostBridge).getAppContext().currentActivity
        if (activity == null) {
            val pr = PayResultData(false, false)
            pr.setErrorMessage("activity is null")
            (payCallback as HostBridge.TokenImpl?)?.onCancel()
            publishCallback(pr.toApiResult(getApiName()))
            return
        }

        ActivityTracker.getInstance().bindActivity(activity)
        (payCallback as HostBridge.TokenImpl?)?.onCancel()
        publishCallback(successResult())
    }
}
