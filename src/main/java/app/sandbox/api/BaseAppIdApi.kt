/*
 * invokeApi is final and returns whatever the subclass's handleApi returns, unchanged.
 * AppIdBuilder can be made only through create. It stores path in an ApiContext and build returns
 * that context as is; a null path is put as given.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

/**
 * Base of the API that answers the running mini-app's current path; AppIdBuilder shapes it.
 */
abstract class BaseAppIdApi(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    SyncApiHandler(apiRuntime, apiInfoEntity) {

    abstract fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResult

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult = handleApi(apiInvokeInfo)

    class AppIdBuilder private constructor() {
        private val result = ApiContext()

        fun setPath(path: String?) = apply { result.put("path", path) }

        fun build(): ApiContext = result

        companion object {
            @JvmStatic
            fun create() = AppIdBuilder()
        }
    }
}
