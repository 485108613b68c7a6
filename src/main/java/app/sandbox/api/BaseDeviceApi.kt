/*
 * Leaves call handling to subclasses and supplies DeviceInfoBuilder. The builder puts deviceId and
 * brand into one ApiContext, which build returns. Its constructor is public, so create is
 * optional.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * Base of an API that answers the device's id and brand.
 */
abstract class BaseDeviceApi(apiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
    AsyncApiHandler(apiRuntime, apiInfoEntity) {

    class DeviceInfoBuilder {
        private val data = ApiContext()

        fun setDeviceId(deviceId: String?) = apply { data.put("deviceId", deviceId) }

        fun setBrand(brand: String?) = apply { data.put("brand", brand) }

        fun build(): ApiContext = data

        companion object {
            @JvmStatic
            fun create() = DeviceInfoBuilder()
        }
    }
}
