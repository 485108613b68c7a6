package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of the API that answers whether the host authorized the running mini-app;
 * AuthResultBuilder shapes the answer.
 */
abstract class AuthResultApi(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    SyncApiHandler(apiRuntime, apiInfoEntity) {

    abstract fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResult

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult = handleApi(apiInvokeInfo)

    fun host(): AdHost = apiRuntime

    class AuthResultBuilder private constructor() {
        private val result = ApiContext()

        fun setAuthorized(authorized: Boolean) = apply { result.put("authorized", authorized) }

        fun build(): ApiContext = result

        companion object {
            @JvmStatic
            fun create() = AuthResultBuilder()
        }
    }
}
