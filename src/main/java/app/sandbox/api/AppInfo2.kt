package app.sandbox.api

/**
 * The network the phone is on as getGeneralInfo reports it (its type, and the Wi-Fi's name when
 * that is the type), with the phone's extra info (the time zone's offset).
 */
class AppInfo2(val networkType: String?, val networkName: String?, val extraInfo: String?) {
    companion object {
        /** From the card's network state and Wi-Fi, and the device info of DeviceInfoService. */
        @JvmStatic
        fun of(runtime: AdHost, deviceInfo: DeviceInfo2): AppInfo2 {
            val networkType = runtime.getService(NamedApi::class.java).getApiName()
            val wifi = if (networkType == "wifi") runtime.getService(SensorService::class.java).wifiService().getConnectedWifiInfo() else null
            return AppInfo2(networkType, wifi?.takeIf { it.isValid }?.ssid, deviceInfo.extraInfo)
        }
    }
}
