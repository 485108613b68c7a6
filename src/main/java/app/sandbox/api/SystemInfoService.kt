package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

/**
 * The phone a mini-app runs on, as the request headers name it: its system and model, and the
 * device id.
 */
abstract class SystemInfoService(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun getDeviceInfo(): Device

    abstract fun getInfoProvider(): DeviceIdProvider

    interface Device {
        fun getOsName(): String?
        fun getOsVersion(): String?
        fun getManufacturer(): String?
        fun getModel(): String?
        /** The time zone's offset. */
        fun getExtraInfo(): String?
    }

    interface DeviceIdProvider {
        fun getDeviceId(): String?
    }
}
