/*
 * Asks the platform for one current GPS fix and races it against a timeout posted on
 * AppRuntime.handler. An AtomicBoolean lets only the first of the fix, the timeout or a missing
 * permission answer the listener. A fix is stored in cachedLocation before the listener hears of
 * it.
 */
package app.sandbox.api

import android.location.LocationManager.GPS_PROVIDER
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import app.base.core.location.LocationInfo
import app.lib.runtime.AppRuntime
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The phone's position for one caller (tag): a new fix from the phone's GPS (requestLocation),
 * which fails when none comes within the timeout, and the last fix it got (cachedLocation).
 */
class LocationManager(private val tag: String) {
    /**
     * Volatile because it is written on the main executor and can be read from any thread. A
     * failure or timeout leaves the last good fix in place.
     */
    @Volatile
    var cachedLocation: LocationInfo? = null
        private set

    fun requestLocation(timeoutMs: Long, listener: LocationListener) {
        val context = AppRuntime.getInst().applicationContext
        val signal = CancellationSignal()
        val answered = AtomicBoolean()
        val timeout = Runnable {
            if (answered.compareAndSet(false, true)) {
                // Cancelling the signal stops the pending platform request, so a late fix is
                // dropped.
                signal.cancel()
                listener.onLocationFailed("$tag: locate timeout")
            }
        }
        AppRuntime.handler.postDelayed(timeout, timeoutMs)
        try {
            LocationManagerCompat.getCurrentLocation(context.getSystemService(android.location.LocationManager::class.java)!!,
                GPS_PROVIDER, signal, ContextCompat.getMainExecutor(context)) { location ->
                if (answered.compareAndSet(false, true)) {
                    // Example: with timeoutMs 5000 and a fix after 2000 ms, the timeout is removed
                    // and the listener gets only the fix.
                    AppRuntime.handler.removeCallbacks(timeout)
                    if (location == null) {
                        listener.onLocationFailed("$tag: locate fail")
                    } else {
                        val fix = LocationInfo(location)
                        cachedLocation = fix
                        listener.onLocationSuccess(fix)
                    }
                }
            }
        } catch (e: SecurityException) {
            if (answered.compareAndSet(false, true)) {
                // Without location permission the request throws at once, so the listener hears
                // this failure rather than a timeout.
                AppRuntime.handler.removeCallbacks(timeout)
                listener.onLocationFailed("$tag: no location permission")
            }
        }
    }

    interface LocationListener {
        fun onLocationSuccess(location: LocationInfo)

        fun onLocationFailed(failedReason: String)
    }
}
