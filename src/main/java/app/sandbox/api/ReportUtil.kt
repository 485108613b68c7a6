package app.sandbox.api

import app.logging.Log2
import org.json.JSONObject

/**
 * Reports a monitor event of a mini-app (its name, status code and data) to the host's log.
 */
object ReportUtil {
    @JvmStatic
    fun report(appInfo: AppInfo?, event: String, code: Int, metric: JSONObject?, category: JSONObject? = null) {
        Log2.logInfo("ReportUtil", event, code, appInfo?.appId, metric, category)
    }
}
