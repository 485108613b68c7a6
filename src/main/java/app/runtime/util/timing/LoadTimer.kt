package app.runtime.util.timing

import android.os.SystemClock

/**
 * Times one load: from start to stop, in uptime milliseconds.
 */
class LoadTimer {
    private var startTime = 0L

    /** The time the last load took. */
    var duration = 0L
        private set
    private var running = false

    fun start(time: Long) {
        startTime = time
        running = true
    }

    fun stop(): Long {
        if (running) {
            duration = SystemClock.uptimeMillis() - startTime
            running = false
        }
        return duration
    }
}
