/*
 * Base for API handlers that turn a JSONArray into either an ArrayMap of strings or a
 * FilterErrorCode through a callback.
 */
package app.sandbox.api

import android.util.ArrayMap
import app.host.ApiHandler
import app.host.HostProvider
import org.json.JSONArray

abstract class JsonArrayHandler(context: HostProvider) :
  ApiHandler<HostProvider>(context) {
  abstract fun handleArray(
    jsonArray: JSONArray,
    callback: ResultCallback3<ArrayMap<String, String>, FilterErrorCode>
  )
}
