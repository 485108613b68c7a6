/*
 * Asks the plugin behind the runtime's StatefulApiBase service for a local phone number token. The
 * caller gets the token's verify token, carrier and code as the answer's data.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class GetLocalPhoneNumberTokenApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : GetPhoneNumberTokenApiHandler(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        currentApiRuntime.getService(StatefulApiBase::class.java).getPlugin().getPhoneNumberToken(object :
            ApiOperateResultListener<PhoneNumberApi.LocalPhoneNumberToken>(this) {
            override fun onSuccess(data: Any?) {
                // The listener hands over untyped data, so it is cast here; data of any other type
                // throws at this line.
                data as PhoneNumberApi.LocalPhoneNumberToken
                // The three fields are stored under the keys verifyToken, from and code, which
                // CallbackParamsBuilder defines.
                val builder = GetPhoneNumberTokenApiHandler.CallbackParamsBuilder.create()
                builder.setVerifyToken(data.verifyToken)
                builder.setFrom(data.from)
                builder.setCode(data.code)
                sendCallbackWithData(builder.build())
            }
        })
    }
}
