package com.tt.miniapp.debug

import org.json.JSONArray

/**
 * The performance timings of the running mini-app, one service per launch (AppContext.launch);
 * nothing in this runtime records a timing yet, so the list stays empty.
 */
class PerformanceService {
    val performanceTimingArray = JSONArray()
}
