package app.sandbox.api

import android.content.Context
import android.location.LocationManager
import app.host.ApiHandler
import app.host.HostProvider

/**
 * The device's sensors, its Wi-Fi and the notice of a screenshot, as the device APIs reach them.
 */
abstract class SensorService(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun sensorController(): SensorController

    abstract fun wifiService(): WifiService

    abstract fun screenCaptureService(): CaptureScreenService

    /** Fetches the name (SSID) of the Wi-Fi the phone is connected to; empty when none. */
    fun getStringFetcher(): StringFetcher = object : StringFetcher {
        override fun fetch(callback: ResultCallback4<String>) = callback.onSuccess(wifiService().getConnectedWifiInfo().ssid.orEmpty())
    }

    interface StringFetcher {
        fun fetch(callback: ResultCallback4<String>)
    }

    /** Whether the GPS provider is on, as a Wi-Fi scan needs it. */
    fun isGpsEnabled(): Boolean =
        (host.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(LocationManager.GPS_PROVIDER)
}
