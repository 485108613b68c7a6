package com.tt.miniapp.report

import android.os.SystemClock
import app.logging.Log2

/**
 * The runtime's timeline: each mark with the milliseconds since the logger began, to the log.
 */
class TimeLogger private constructor() {
    private val start = SystemClock.elapsedRealtime()

    fun logTimeDuration(vararg marks: String) {
        Log2.logInfo(TAG, SystemClock.elapsedRealtime() - start, *marks)
    }

    fun logError(vararg marks: String) {
        Log2.logError(TAG, SystemClock.elapsedRealtime() - start, *marks)
    }

    companion object {
        private const val TAG = "TimeLogger"
        private val instance = TimeLogger()

        @JvmStatic
        fun getInstance(): TimeLogger = instance
    }
}
