/*
 * Runs a face verification for a name and ID card number taken from the parsed parameters. An
 * empty field fails at once with code 2001. Otherwise the pair goes to the ChannelApi service, and
 * the asynchronous result code is translated into a success, a plain failure or a specific API
 * error. Every translated result carries the channel's original code and message as its context.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult.ApiResultBuilder

/**
 * 人脸识别api
 */
class FaceVerifyApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    ApiBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun execute(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        val name = paramParser.name
        val idCardNumber = paramParser.idCardNumber
        // TextUtils.isEmpty treats both null and "" as empty, so either missing field gives the
        // same 2001 failure without contacting the channel.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCardNumber)) {
            val callback = CallbackBuilder.create()
            callback.setCode(2001)
            failWithData(callback.build())
            return
        }
        val channel = apiRuntime.getService(ChannelApi::class.java)
        channel.sendMessage(name, idCardNumber, object : ChannelApi.ResultCallback {
            override fun onCallback(code: Int, extraMsg: String) {
                // The channel's code and message are packed once and attached to every outcome
                // below, so callers can still see the raw value behind a mapped error.
                val callback = CallbackBuilder.create()
                callback.setCode(code)
                callback.setMessage(extraMsg)
                val build = callback.build()

                // Each channel code maps to its own API error; for example 1100 becomes "run out
                // of credit" with code 21101, and 2201 becomes "user denied camera permission"
                // with code 10208.
                when (code) {
                    0 -> {
                        sendCallbackWithData(build)
                    }
                    1001 -> {
                        publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName, String.format("no permission"), 10101
                            ).setContext(build).build()
                        )
                    }
                    1100 -> {
                        publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName, String.format("run out of credit"), 21101
                            ).setContext(build).build()
                        )
                    }
                    1200 -> {
                        publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName, String.format("service error"), 21102
                            ).setContext(build).build()
                        )
                    }
                    // 2001 matches the local empty-input check above, so both paths end in
                    // failWithData with the same code.
                    2001 -> {
                        failWithData(build)
                    }
                    2100 -> {
                        publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName, String.format("network error"), 21103
                            ).setContext(build).build()
                        )
                    }
                    2200 -> {
                        publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName, String.format("user deny"), 10200
                            ).setContext(build).build()
                        )
                    }
                    2201 -> {
                        publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName, String.format("user denied camera permission"), 10208
                            ).setContext(build).build()
                        )
                    }
                    2203 -> {
                        publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName, String.format("user cancel login"), 21104
                            ).setContext(build).build()
                        )
                    }
                    3001 -> {
                        publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName, String.format("user action error"), 21105
                            ).setContext(build).build()
                        )
                    }
                    3100 -> {
                        publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName, String.format("user name or id card error"), 21106
                            ).setContext(build).build()
                        )
                    }
                    // 3200 gets the factory's common failure result instead of a custom message
                    // and code.
                    3200 -> {
                        publishCallback(
                            ApiResultBuilder.ApiErrorFactory.createCommonFailApiResult(apiName)
                                .setContext(build).build()
                        )
                    }
                    3999 -> {
                        publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName, String.format("facial recognition failed"), 21107
                            ).setContext(build).build()
                        )
                    }
                    4001 -> {
                        publishCallback(
                            ApiResultBuilder.ApiErrorFactory.create(
                                apiName, String.format("feature is not supported in app"),
                                10301
                            ).setContext(build).build()
                        )
                    }
                    else -> {
                        // Any code not listed, including negative ones, ends as a generic failure
                        // for the method name.
                        failWithMethod("startFacialRecognitionVerify")
                    }
                }
            }
        })
    }

}
