package com.tt.miniapp.autotest

import app.logging.Log2

/**
 * The runtime's marks for an automated test of it (a page-frame file's read begins, ends): to the
 * runtime's log, which the test reads.
 */
class AutoTestManager {
    fun addEventWithValue(event: String, value: Any) {
        Log2.logInfo("AutoTestManager", event, value)
    }
}
