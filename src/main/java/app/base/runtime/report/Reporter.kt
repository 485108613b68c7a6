package app.base.runtime.report

import app.logging.Log2
import org.json.JSONObject

/**
 * Reports a monitor event of the runtime (its name, params, metric and category) to the host's log.
 */
object Reporter {
    @JvmStatic
    fun report(event: String, params: JSONObject?, metric: JSONObject?, category: JSONObject?) {
        Log2.logInfo("Reporter", event, params, metric, category)
    }
}
