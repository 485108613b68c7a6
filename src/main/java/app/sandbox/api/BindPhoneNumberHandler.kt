/*
 * Answers the bind-phone-number API by asking the stateful plugin for an encrypted phone number
 * and translating the outcome into the API's callback. Success sends the iv and encryptedData
 * fields as response data, and each failure kind maps to a deny, cancel or numbered error result.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import org.json.JSONObject

class BindPhoneNumberHandler(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : BaseRequestHandler(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleRequest(paramParser: BaseRequestHandler.FormatRequest, apiInvokeInfo: ApiInvokeInfo) {
        apiRuntime.getService(StatefulApiBase::class.java).getPlugin().getEncryptedPhoneNumber(
            paramParser.disableBindPhoneNumber,
            object : GenericOperateHandler<PhoneNumberApi.EncryptedPhoneNumberInfo, PhoneNumberFailType>(this) {
                override fun onFail(failType: PhoneNumberFailType, operateResult: Result<PhoneNumberApi.EncryptedPhoneNumberInfo, PhoneNumberFailType>) {
                    // Branches on the enum constant's declaration position, so reordering
                    // PhoneNumberFailType changes which result each failure produces. For example,
                    // the fourth constant (ordinal 3) yields error 21102 "internal error".
                    when (failType.ordinal) {
                        0 -> {
                            publishCallback(buildUserAuthDenyResult())
                        }
                        1 -> {
                            publishCallback(buildCancelResult())
                        }
                        2 -> {
                            publishCallback(buildPlatformAuthDenyResult())
                        }
                        3 -> {
                            publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("internal error"), 21102).build())
                        }
                        4 -> {
                            publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("not login"), 21100).build())
                        }
                        5 -> {
                            publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.createError(apiName, String.format("not bind phone number"), 21101).build())
                        }
                        else -> {
                            // Any ordinal above 5 falls back to a generic failure that names the
                            // fail method.
                            failWithMethod("onGetBindPhoneNumberFail")
                        }
                    }
                }

                override fun onSuccess(data: PhoneNumberApi.EncryptedPhoneNumberInfo) {
                    // Both fields are put into the data object exactly as the plugin returned
                    // them.
                    val content = JSONObject()
                    content.put("iv", data.iv)
                    content.put("encryptedData", data.encryptedData)
                    val options = BaseRequestHandler.RequestOptions.create()
                    options.setData(content)
                    sendCallbackWithData(options.toParams())
                }
            })
    }
}
