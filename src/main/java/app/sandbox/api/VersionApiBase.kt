/*
 * Subclasses compute the answer in handleApi, and invokeApi passes it through unchanged;
 * VersionResultBuilder puts a version into the context that the answer carries.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of an API that answers a version at once, as {"version": ...}.
 */
abstract class VersionApiBase(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    SyncApiHandler(apiRuntime, apiInfoEntity) {

    abstract fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResult

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult = handleApi(apiInvokeInfo)

    fun host(): AdHost = apiRuntime

    class VersionResultBuilder {
        private var version: String? = null

        fun setVersion(version: String) = apply { this.version = version }

        /**
         * Puts the version that setVersion last stored; if setVersion was never called, null goes
         * under the key.
         */
        fun build(): ApiContext = ApiContext().put("version", version)

        companion object {
            @JvmStatic
            fun create() = VersionResultBuilder()
        }
    }
}
