/*
 * Runs template-id subscription requests off the caller's thread. The array and callback are
 * wrapped in a task scheduled on the IO pool, and the task creates a new SubscribeMessageRequester
 * each time it runs.
 */
package app.sandbox.api

import android.util.ArrayMap
import app.subscribe.SubscribeMessageRequester
import org.json.JSONArray

class SubscribeMessageApi(context: ApiContext2) : JsonArrayHandler(context) {
    override fun handleArray(
        templateIdArray: JSONArray,
        subScribeMessageCallback: ResultCallback3<ArrayMap<String, String>, FilterErrorCode>
    ) {
        TaskRunner.schedule(SubscribeTask(templateIdArray, subScribeMessageCallback), ThreadPools.io(), true)
    }

    private class SubscribeTask(
        private val tmplIds: JSONArray,
        private val callback: ResultCallback3<ArrayMap<String, String>, FilterErrorCode>
    ) : Runnable {
        override fun run() {
            // The callback is handed to the requester unchanged, so results arrive on whatever
            // thread the requester uses.
            SubscribeMessageRequester().requestSubscribe(tmplIds, callback)
        }

    }
}
