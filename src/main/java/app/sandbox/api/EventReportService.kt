/*
 * Forwards socket events to EventReporter, first merging the collected common parameters into
 * developer events; reportFail adds entries to those parameters.
 */
package app.sandbox.api

import android.text.TextUtils
import app.logging.Log2
import org.json.JSONException
import org.json.JSONObject

class EventReportService(context: ApiContext2) : SocketEventApi(context) {

    private val tag = "EventReportServiceImpl"

    var commonParams: ApiContext = ApiContext()

    @Throws(JSONException::class)
    override fun handleEvent(reportEvent: SocketEventApi.EventData) {
        Log2.logDebug(tag, "reportEvent", reportEvent)
        // Events without data are sent with an empty object.
        val report = reportEvent.eventData ?: JSONObject()
        if (reportEvent.isDeveloperEvent) {
            // Parsed from its string form, so the merge works on a copy; a common key overwrites
            // the same key in the event data.
            val commonParams = JSONObject(commonParams.toString())
            if (commonParams.length() > 0) {
                val keys = commonParams.keys()
                while (keys.hasNext()) {
                    val keyItem = keys.next()
                    report.put(keyItem, commonParams[keyItem])
                }
                Log2.logDebug(tag, "developer report event with commonParams", report)
            }
        }
        EventReporter.sendEvent(reportEvent.eventName, report)
    }

    override fun reportFail(key: String, value: String) {
        // An empty value is stored as null under the key.
        if (TextUtils.isEmpty(value)) {
            commonParams.put(key, null)
        } else {
            commonParams.put(key, value)
        }
    }

}
