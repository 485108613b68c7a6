/*
 * Supplies getGeneralInfo's Builder. Callers set its public fields, and each call to build creates
 * a fresh ApiContext holding all ten values. A field changed after build shows up only in the next
 * build.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * Base of getGeneralInfo: the subclass gathers the host's, the network's and the phone's info,
 * Builder shapes it.
 */
abstract class BaseDeviceInfoApi(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    SyncInvokeApiBase(apiRuntime, apiInfoEntity) {

    class Builder private constructor() {
        var appId: String? = null
        var appVersion: String? = null
        var sdkVersion: String? = null
        var libVersion: String? = null
        var networkType: String? = null
        var networkName: String? = null
        /**
         * deviceScore defaults to 0.0, which is the value sent if it is never set. String fields
         * that were never set are passed to put as null.
         */
        var deviceScore: Double = 0.0
        var osVersion: String? = null
        var extraInfo: String? = null
        var osName: String? = null

        fun build(): ApiContext = ApiContext()
            .put("appId", appId)
            .put("appVersion", appVersion)
            .put("sdkVersion", sdkVersion)
            .put("libVersion", libVersion)
            .put("networkType", networkType)
            .put("networkName", networkName)
            .put("deviceScore", deviceScore)
            .put("osVersion", osVersion)
            .put("extraInfo", extraInfo)
            .put("osName", osName)

        companion object {
            @JvmStatic
            fun create() = Builder()
        }
    }
}
