package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * Base of getLocalPhoneNumberToken: it answers with the phone's verify token, the carrier it is
 * from, and the code of the lookup.
 */
abstract class GetPhoneNumberTokenApiHandler(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    val currentApiRuntime: AdHost
        get() = apiRuntime

    class CallbackParamsBuilder private constructor() {
        private val params = ApiContext()

        fun setVerifyToken(verifyToken: String): CallbackParamsBuilder = also { params.put("verifyToken", verifyToken) }

        fun setFrom(from: String): CallbackParamsBuilder = also { params.put("from", from) }

        fun setCode(code: Int): CallbackParamsBuilder = also { params.put("code", code) }

        fun build(): ApiContext = params

        companion object {
            @JvmStatic
            fun create() = CallbackParamsBuilder()
        }
    }
}
