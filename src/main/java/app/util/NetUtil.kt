/*
 * Reports the phone's network as short strings. getNetType asks ConnectivityManager for the active
 * network's transports, and a missing service or network gives "none". isNetAvailable builds on
 * getNetType. getNetGeneration maps the telephony data network type to a generation.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/**
 * The phone's network as the runtime reports it.
 */
object NetUtil {
    /** "wifi", "mobile", "ethernet", "unknown", or "none" without a network. */
    @JvmStatic
    fun getNetType(context: Context): String {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return "none"
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        // The checks run in order, so a network with both Wi-Fi and cellular transports reports
        // "wifi".
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "unknown"
        }
    }

    /**
     * "unknown" counts as available; only "none" does not.
     */
    @JvmStatic
    fun isNetAvailable(context: Context): Boolean = getNetType(context) != "none"

    /** The generation of the phone's mobile data network: "2g", "3g", "4g", "5g" or "unknown". */
    @JvmStatic
    fun getNetGeneration(context: Context): String {
        // A SecurityException, as when the app lacks permission to read the phone state, is
        // handled like a missing service and gives "unknown".
        val type = try {
            context.getSystemService(TelephonyManager::class.java)?.dataNetworkType ?: TelephonyManager.NETWORK_TYPE_UNKNOWN
        } catch (e: SecurityException) {
            TelephonyManager.NETWORK_TYPE_UNKNOWN
        }
        // Any type not listed here, such as UMTS or HSPA, falls through to "3g", while IWLAN
        // counts as "4g".
        return when (type) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> "2g"
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> "4g"
            TelephonyManager.NETWORK_TYPE_NR -> "5g"
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> "unknown"
            else -> "3g"
        }
    }
}
