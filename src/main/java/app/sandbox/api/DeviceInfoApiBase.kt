package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * Base of the handler that answers the phone's device info (DeviceInfoService.getInfo): its system,
 * version, maker, brand and model, as ResultBuilder puts them.
 */
abstract class DeviceInfoApiBase(runtime: AdHost, apiInfoEntity: ApiInfoEntity) : AsyncApiHandler(runtime, apiInfoEntity) {
    fun runtime(): AdHost = apiRuntime

    abstract fun handleInvoke(invokeInfo: ApiInvokeInfo)

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo) = handleInvoke(apiInvokeInfo)

    class ResultBuilder private constructor() : ApiContext() {
        fun setInfo(info: DeviceInfo2) {
            put("osName", info.osName).put("osVersion", info.osVersion).put("manufacturer", info.manufacturer)
            put("brand", info.brand).put("model", info.model)
        }

        fun build(): ApiContext = this

        companion object {
            @JvmStatic
            fun create() = ResultBuilder()
        }
    }
}
