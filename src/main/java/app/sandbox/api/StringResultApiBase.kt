package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * Base of the handler that answers a string the device service (SensorService.getStringFetcher)
 * fetches, as data.
 */
abstract class StringResultApiBase(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {
    fun runtime(): AdHost = apiRuntime

    abstract fun handleInvoke(invokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = handleInvoke(apiInvokeInfo)

    class ResultBuilder private constructor() : ApiContext() {
        fun setString(value: String) = put("data", value)

        fun build(): ApiContext = this

        companion object {
            @JvmStatic
            fun create() = ResultBuilder()
        }
    }
}
