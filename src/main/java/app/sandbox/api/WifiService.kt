package app.sandbox.api

/**
 * The device's Wi-Fi: its state, the network it is connected to, and scans whose results go to
 * one listener at a time.
 */
interface WifiService {
    interface WifiListScanListener {
        fun onWifiList(wifiInfoList: List<WifiInfo>)
    }

    /** A network; the connected one also tells this device's ip and mac on it. */
    class WifiInfo(
        val ssid: String?,
        val bssid: String?,
        val isSecure: Boolean,
        val signalStrength: Int,
        val ip: String? = null,
        val mac: String? = null
    ) {
        val isValid: Boolean
            get() = !ssid.isNullOrEmpty() && ssid != WifiInfoCollector.UNKNOWN_SSID
    }

    fun setWifiListScanListener(wifiListScanListener: WifiListScanListener)

    fun removeWifiListScanListener()

    fun startScan(): Boolean

    fun isWifiEnabled(): Boolean

    fun getConnectedWifiInfo(): WifiInfo
}
