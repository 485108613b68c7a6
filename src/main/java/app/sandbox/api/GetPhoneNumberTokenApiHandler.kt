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

    /** The answer's data, filled as the builder goes. */
    class CallbackParamsBuilder private constructor() : ApiContext() {
        fun setVerifyToken(verifyToken: String): CallbackParamsBuilder = also { put("verifyToken", verifyToken) }

        fun setFrom(from: String): CallbackParamsBuilder = also { put("from", from) }

        fun setCode(code: Int): CallbackParamsBuilder = also { put("code", code) }

        fun build(): ApiContext = this

        companion object {
            @JvmStatic
            fun create() = CallbackParamsBuilder()
        }
    }
}
